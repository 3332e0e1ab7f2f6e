/*
 * Binds EditMemberActivity's layout views to its fields and routes clicks to its handlers. The
 * constructor finds each required view by id, casts it to the field's type, and assigns it to the
 * activity. It attaches a debouncing click listener to the gender, living-status, birth-day,
 * death-day and submit views. Those five views are kept in this object's fields so that unbind can
 * detach them. unbind clears the activity's fields and listeners, and a second call throws because
 * target is already null.
 */
package com.drararen.ui.activity.family;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drararen.R;
import com.drararen.ui.view.BaseEditText;
import com.drararen.ui.view.InputTextLayout;
import com.drararen.ui.view.IttItemLayout;
import com.drararen.ui.view.TitleLayout;

public class EditMemberActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private EditMemberActivity target;

  private View genderView;

  private View livingStatusView;

  private View birthDayView;

  private View deathDayView;

  private View submitView;

  @UiThread
  public EditMemberActivity_ViewBinding(final EditMemberActivity target, View source) {
    this.target = target;

    View view;
    // These three views have no click handler, so only the activity's field refers to them.
    target.tl = Utils.findRequiredViewAsType(source, R.id.tl_EditMemberActivity, "field 'tl'", TitleLayout.class);
    target.nameItem = Utils.findRequiredViewAsType(source, R.id.itl_name_EditMemberActivity, "field 'nameItem'", InputTextLayout.class);
    // The message text is used only if the view is missing or of another type, and then names the
    // field and method.
    view = Utils.findRequiredView(source, R.id.item_gender_EditMemberActivity, "field 'genderItem' and method 'genderChoose'");
    target.genderItem = Utils.castView(view, R.id.item_gender_EditMemberActivity, "field 'genderItem'", IttItemLayout.class);
    genderView = view;
    // The debouncing listener ignores fast repeated clicks, so a double tap does not open two
    // gender dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.genderChoose();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_livingStatus_EditMemberActivity, "field 'livingStatusItem' and method 'livingStatusItemChoose'");
    target.livingStatusItem = Utils.castView(view, R.id.item_livingStatus_EditMemberActivity, "field 'livingStatusItem'", IttItemLayout.class);
    livingStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.livingStatusItemChoose();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_birthDay_EditMemberActivity, "field 'birthDayItem' and method 'birthdayChoose'");
    target.birthDayItem = Utils.castView(view, R.id.item_birthDay_EditMemberActivity, "field 'birthDayItem'", IttItemLayout.class);
    birthDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.birthdayChoose();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_deathDay_EditMemberActivity, "field 'deathDayItem' and method 'deathdayChoose'");
    target.deathDayItem = Utils.castView(view, R.id.item_deathDay_EditMemberActivity, "field 'deathDayItem'", IttItemLayout.class);
    deathDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deathdayChoose();
      }
    });
    target.profileEt = Utils.findRequiredViewAsType(source, R.id.et_memberProfile_EditMemberActivity, "field 'profileEt'", BaseEditText.class);
    // Submit is looked up only to attach a click handler. The activity has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_submit_EditMemberActivity, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the binding cleared before the fields are reset.
    this.target = null;

    target.tl = null;
    target.nameItem = null;
    target.genderItem = null;
    target.livingStatusItem = null;
    target.birthDayItem = null;
    target.deathDayItem = null;
    target.profileEt = null;

    // Detaching the listeners removes the anonymous classes that capture the activity, so the
    // views stop holding it.
    genderView.setOnClickListener(null);
    genderView = null;
    livingStatusView.setOnClickListener(null);
    livingStatusView = null;
    birthDayView.setOnClickListener(null);
    birthDayView = null;
    deathDayView.setOnClickListener(null);
    deathDayView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
