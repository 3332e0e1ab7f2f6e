/*
 * Binds MainActivity's five NavigationBarButton fields and routes a click on any of them to
 * target.changePage(View), then reverses both in unbind. Each button's view is looked up once and
 * used three ways: it is cast into the target's field, kept privately for unbind, and given a
 * click listener. So the field and the listener always refer to the same view. unbind clears the
 * target first, so a second call throws, and then it nulls the fields and detaches each listener.
 */
package com.drararen.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drararen.R;
import com.drararen.ui.view.NavigationBarButton;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View homeNbView;

  private View ancestralNbView;

  private View findAncestralNbView;

  private View messageNbView;

  private View myNbView;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method because this one lookup serves both; it
    // appears in the exception raised when the id is absent from source.
    view = Utils.findRequiredView(source, R.id.nb_home_MainActivity, "field 'homeNb' and method 'changePage'");
    // castView fails if the found view is not a NavigationBarButton, so binding stops here for a
    // layout that uses another view type under this id.
    target.homeNb = Utils.castView(view, R.id.nb_home_MainActivity, "field 'homeNb'", NavigationBarButton.class);
    homeNbView = view;
    // Every button passes itself to changePage, which picks the tab from v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePage(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nb_ancestral_MainActivity, "field 'ancestralNb' and method 'changePage'");
    target.ancestralNb = Utils.castView(view, R.id.nb_ancestral_MainActivity, "field 'ancestralNb'", NavigationBarButton.class);
    ancestralNbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePage(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nb_findAncestral_MainActivity, "field 'findAncestralNb' and method 'changePage'");
    target.findAncestralNb = Utils.castView(view, R.id.nb_findAncestral_MainActivity, "field 'findAncestralNb'", NavigationBarButton.class);
    findAncestralNbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePage(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nb_message_MainActivity, "field 'messageNb' and method 'changePage'");
    target.messageNb = Utils.castView(view, R.id.nb_message_MainActivity, "field 'messageNb'", NavigationBarButton.class);
    messageNbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePage(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nb_mine_MainActivity, "field 'myNb' and method 'changePage'");
    target.myNb = Utils.castView(view, R.id.nb_mine_MainActivity, "field 'myNb'", NavigationBarButton.class);
    myNbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePage(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeNb = null;
    target.ancestralNb = null;
    target.findAncestralNb = null;
    target.messageNb = null;
    target.myNb = null;

    // Uses the views kept in the private fields, because the target's fields were just nulled.
    homeNbView.setOnClickListener(null);
    homeNbView = null;
    ancestralNbView.setOnClickListener(null);
    ancestralNbView = null;
    findAncestralNbView.setOnClickListener(null);
    findAncestralNbView = null;
    messageNbView.setOnClickListener(null);
    messageNbView = null;
    myNbView.setOnClickListener(null);
    myNbView = null;
  }
}
