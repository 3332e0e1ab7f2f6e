/*
 * Shows one hall, identified by the ANCESTRAL_ID extra, as a single scene of images placed over a
 * background frame, and fills that scene from two server requests. Once the background has a
 * measured size, every table, stove, tablet and wreath is sized and moved by translation relative
 * to that size and to the bottom button bar. The sacrifices response is then spread over fixed
 * slots (incense, candles, table 1, table 2, wreaths), and the detail response gives the tablet
 * image. Background music lives between onStart and onStop, and the menu opens editing or the
 * records list.
 */
package com.drararen.ui.activity.ancestral;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.drararen.R;
import com.drararen.base.App;
import com.drararen.base.BaseActivity;
import com.drararen.ui.dialog.BottomListDialog;
import com.drararen.ui.view.TitleLayout;
import com.drararen.util.AppPreferences;
import com.drararen.util.UserDisplayUtils;
import com.drararen.util.ImageLoader;
import com.drararen.util.Logger;
import com.drararen.util.MemberTextDrawer;
import com.drararen.util.ScreenUtils;
import com.drararen.util.bean.AncestralDetailBean;
import com.drararen.util.bean.AncestralSacrificeBean;
import com.drararen.util.bean.MemberBean;
import com.drararen.util.http.HttpCallback;
import com.drararen.util.http.RequestHelper;
import com.drararen.util.http.OkHttpHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 祠堂主界面
 *
 */
public class AncestralActivity extends BaseActivity {

    /**
     * Views bound by ButterKnife in onCreate; every placement method below relies on them being
     * bound, so none may run before ButterKnife.bind.
     */
    @BindView(R.id.tl_AncestralActivity)
    TitleLayout tl;

    //背景==========
    @BindView(R.id.fl_bg_AncestralActivity)
    FrameLayout bgFl;
    /**
     * Its getTop() is the baseline the stove and both tables are stacked on; it is read only after
     * layout.
     */
    @BindView(R.id.ll_bottomBtnGroup_AncestralActivity)
    LinearLayout bottomBtnGroupLl;

    //香=========
    @BindView(R.id.iv_incense_AncestralActivity)
    ImageView incenseIv;
    //灯==========
    @BindView(R.id.iv_candleLeft_AncestralActivity)
    ImageView candleLeftIv;
    @BindView(R.id.iv_candleRight_AncestralActivity)
    ImageView candleRightIv;
    //炉===========
    @BindView(R.id.iv_stove_AncestralActivity)
    ImageView stoveIv;
    //第一张桌子===========
    @BindView(R.id.iv_table1_AncestralActivity)
    ImageView table1Iv;
    @BindView(R.id.iv_table1Sacrifice1_AncestralActivity)
    ImageView table1Iv1;
    @BindView(R.id.iv_table1Sacrifice2_AncestralActivity)
    ImageView table1Iv2;
    @BindView(R.id.iv_table1Sacrifice3_AncestralActivity)
    ImageView table1Iv3;
    @BindView(R.id.iv_table1Sacrifice4_AncestralActivity)
    ImageView table1Iv4;
    //第二张桌子=======================================
    @BindView(R.id.iv_table2_AncestralActivity)
    ImageView table2Iv;
    /**
     * Must hold at least seven children: layoutTable2 reads getChildAt 0 to 6 without a count
     * check.
     */
    @BindView(R.id.ll_table2SacrificeGroup_AncestralActivity)
    LinearLayout table2SacrificeGroup;
    //花圈=========
    @BindView(R.id.iv_wreathLeft_AncestralActivity)
    ImageView wreathLeftIv;
    @BindView(R.id.iv_wreathRight_AncestralActivity)
    ImageView wreathRightIv;
    //牌位图=============
    @BindView(R.id.iv_positions_AncestralActivity)
    ImageView positionsIv;
    //购买祭品GIF===================
    @BindView(R.id.fl_gifGroup_AncestralActivity)
    FrameLayout gifFl;
    @BindView(R.id.iv_gif_AncestralActivity)
    ImageView gifIv;
    @BindView(R.id.iv_buySacrifice_AncestralActivity)
    ImageView buySacrificeIv;
    //大图
    @BindView(R.id.fl_positionsBigImg_AncestralActivity)
    FrameLayout positionsBigImgFl;

    /**
     * Measured size of the background frame, set once in layoutViews; all design-scale sizes
     * divide by 1080 (width) or 1560 (height), so at 1080x1560 design values map one to one.
     */
    private int bgWidth, bgHeight;
    private MediaPlayer bgMusicPlayer;

    /**
     * Placement cannot run here because views have no size yet; it is deferred to
     * LayoutReadyListener.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ancestral);
        ButterKnife.bind(this);
        //等背景布局完成后再开始摆放界面元素
        bgFl.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener());

    }

    @Override protected void onStart() {
        super.onStart();
        startMusic();
    }

    private void startMusic() {
        // A new player is created on every onStart while music is enabled. onStop stops and
        // releases it and drops the reference.
        if (AppPreferences.isMusicOn()) {
            bgMusicPlayer = MediaPlayer.create(this, R.raw.music);
            bgMusicPlayer.setLooping(true);
            bgMusicPlayer.setScreenOnWhilePlaying(true);
            bgMusicPlayer.start();
        }
    }

    @Override protected void onStop() {
        super.onStop();
        stopMusic();
    }

    /**
     * The null check covers music being off, when startMusic never created a player; stop is only
     * called on a playing player, but release always runs.
     */
    private void stopMusic() {
        if (bgMusicPlayer != null) {
            if (bgMusicPlayer.isPlaying()) bgMusicPlayer.stop();
            bgMusicPlayer.release();
        }
        bgMusicPlayer = null;
    }

    /**
     * Static entry point that carries the id every request later reads back from getIntent.
     * Nothing opens when isClickIntervalElapsed is false, and the click time is recorded only
     * after an activity is actually started.
     */
    public static void start(Activity activity, String id) {
        if (isClickIntervalElapsed()) {
            Intent intent = new Intent(activity, AncestralActivity.class);
            intent.putExtra("ANCESTRAL_ID", id);
            activity.startActivity(intent);
            recordClickTime();
        }
    }

    private void layoutViews() {
        // All sizes scale from bgWidth and bgHeight, so they must be read first. layoutWreaths
        // reads table2Iv's translationY, so it must run after layoutTable2. The
        // bottomBtnGroupLl.getTop() reads are only valid after layout.
        bgWidth = bgFl.getWidth();
        bgHeight = bgFl.getHeight();
        layoutTable1();
        layoutTable2();
        layoutStove();
        layoutPositions();
        layoutWreaths();
        sizeGifView();
        // Several methods change LayoutParams width or height without requesting layout themselves
        // (table1Iv, table2Iv, stoveIv, positionsIv), so this single request applies them all.
        bgFl.requestLayout();
        loadData();
    }

    /**
     * 只是播放一个流程动画而已
     *
     * @param imageUrl 购买祭品图片地址
     */
    private void showGif(String imageUrl) {
        // Makes the overlay visible, shows the animation plus the bought item's image, and
        // ClearGifRunnable hides the overlay again after 3000 ms.
        gifFl.setVisibility(View.VISIBLE);
        ImageLoader.loadResourceGif(gifIv, R.mipmap.test);
        ImageLoader.loadImage(imageUrl, buySacrificeIv);
        gifFl.postDelayed(new ClearGifRunnable(), 3000);
    }

    private void sizeGifView() {
        ViewGroup.LayoutParams layoutParams = gifIv.getLayoutParams();
        // Fixed raw pixels, not scaled by bgWidth like the other views, so its on-screen share
        // changes with screen density.
        layoutParams.width = 337;
        layoutParams.height = 337;
        gifIv.requestLayout();
    }

    /**
     * 花圈
     */
    private void layoutWreaths() {
        // Wreaths are centred vertically on table 2's top edge: wreathY is its translationY minus
        // half the wreath height.
        float table2Top = table2Iv.getTranslationY();
        scaleView(wreathLeftIv, 1.5f);
        scaleView(wreathRightIv, 1.5f);
        float wreathY = table2Top - wreathLeftIv.getLayoutParams().height / 2;
        wreathLeftIv.setTranslationY(wreathY);
        wreathRightIv.setTranslationY(wreathY);
        int leftMargin = 44 * bgWidth / 1080;//根据设计稿换算成在手机中的位置大小
        wreathLeftIv.setTranslationX(leftMargin);
        // Mirrors the left margin: at bgWidth 1080 a wreath is 121*1.5=181 wide (cast from 181.5),
        // so rightX = 1080-44-181.5 = 854.5 -> 854, leaving about 45 px on the right to match the
        // 44 on the left.
        int rightX = (int) (bgWidth - 44 * bgWidth / 1080 - 1.5f * (121 * bgWidth / 1080));
        wreathRightIv.setTranslationX(rightX);
    }

    /**
     * Scales the design wreath size of 121x147 by bgWidth; the integer division happens before the
     * float scale, so at 1080 the height is 147*1.5=220.5 -> 220.
     */
    private void scaleView(ImageView view, float scale) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = (int) (121 * bgWidth / 1080 * scale);
        layoutParams.height = (int) (147 * bgWidth / 1080 * scale);
        view.requestLayout();
    }

    /**
     * 牌位图
     */
    private void layoutPositions() {
        // Width scales by bgWidth but height by bgHeight, so the tablet stretches if the
        // background's aspect differs from 1080:1560; at that size it is 172x238 placed at (445,
        // 152).
        int width = 172 * bgWidth / 1080;
        int height = 238 * bgHeight / 1560;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) positionsIv.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        //设置位置.居中显示
        positionsIv.setTranslationY(152 * bgHeight / 1560);
        positionsIv.setTranslationX((445 * bgWidth / 1080));
    }

    /**
     * 炉
     */
    private void layoutStove() {
        //设置大小
        int width = 119 * bgWidth / 1080;
        // The width is only set on the params here; layoutViews' requestLayout later applies it.
        stoveIv.getLayoutParams().width = width;//高度通过合适来调整，无需手动设置
        //设置位置
        int bottomMargin = 58 * bgWidth / 1080;//距离底部右下角按钮的距离
        // Assumes the stove art has the same 750:300 ratio as table 1 at two thirds of bgWidth: at
        // 1080 that is 720*300/750 = 288. With a bar top of 1400 the stove sits at 1400-58-288+11
        // = 1065.
        int stoveHeight = (bgWidth * 2 / 3) * 300 / 750;
        int offset = 11 * bgWidth / 1080;
        int stoveY = bottomBtnGroupLl.getTop() - bottomMargin - stoveHeight + offset;
        stoveIv.setTranslationY(stoveY);
    }

    /**
     * 第2个桌子
     */
    private void layoutTable2() {
        //设置桌子宽高
        int tableWidth = bgWidth / 2;
        table2Iv.getLayoutParams().width = tableWidth;
        // Height follows the 750:300 table art ratio; at bgWidth 1080 the table is 540x216.
        int tableHeight = tableWidth * 300 / 750;
        //设置位置y，tableHeight=锚点.y+tableHeight->bottomBtnGroupLl.top
        int table2Y = bottomBtnGroupLl.getTop() - tableHeight - 200;
        table2Iv.setTranslationY(table2Y);
        //设置供品们宽高
        int slotWidth = (bgWidth / 2) / 7;
        int slotHeight = slotWidth * 147 / 121;
        for (int index = 0; index < 7; index++) {
            View slotView = table2SacrificeGroup.getChildAt(index);
            ViewGroup.LayoutParams layoutParams = slotView.getLayoutParams();
            layoutParams.width = slotWidth;
            layoutParams.height = slotHeight;
            slotView.setLayoutParams(layoutParams);
        }
        //table1Sacrifice1Iv.getTop()+ 供品1Iv.height=table2Iv.getTop()
        int offsetY = 8 * bgWidth / 1080;
        // Slots stand on table 2: the group's top is raised by one slot height and lowered by a
        // small scaled overlap (8 px at 1080).
        int groupY = table2Y - slotHeight + offsetY;
        table2SacrificeGroup.setTranslationY(groupY);
    }

    /**
     * 第一个桌子大小和位置
     */
    private void layoutTable1() {
        //1.开始设置大小
        //1.1桌子大小
        int tableWidth = bgWidth * 2 / 3;
        table1Iv.getLayoutParams().width = tableWidth;
        int tableHeight = tableWidth * 300 / 750;
        //1.2供品大小
        sizeSacrificeView(table1Iv1);
        // Slot size comes from the screen width, not bgWidth; see sizeSacrificeView.
        sizeSacrificeView(table1Iv2);
        sizeSacrificeView(table1Iv3);
        sizeSacrificeView(table1Iv4);
        //开始位置
        //2.1桌子位置
        int table1Y = bottomBtnGroupLl.getTop() - tableHeight;
        table1Iv.setTranslationY(table1Y);
        //2.2供品位置
        int slotHeight = table1Iv1.getLayoutParams().height;
        // Small scaled overlap (11 px at 1080) so offerings appear to stand on the table top, not
        // float above it.
        int offset = 11 * bgWidth / 1080;
        //table1Sacrifice1Iv.getTop()+table1Sacrifice1.height = table1.getTop()
        int slotWidth = table1Iv1.getLayoutParams().width;
        // This reads the translation set just above, so it must stay after
        // table1Iv.setTranslationY.
        int slotY = (int) (table1Iv.getTranslationY()) - slotHeight + offset;
        //1
        int slot1X = (bgWidth / 2) + slotWidth / 2 + (slotWidth * 1);
        table1Iv1.setTranslationX(slot1X);
        table1Iv1.setTranslationY(slotY);
        //2
        int slot2X = (bgWidth / 2) - slotWidth / 2 - (slotWidth * 2);
        table1Iv2.setTranslationX(slot2X);
        table1Iv2.setTranslationY(slotY);
        //3
        int slot3X = (bgWidth / 2) + slotWidth / 2 + (slotWidth * 2);
        table1Iv3.setTranslationX(slot3X);
        table1Iv3.setTranslationY(slotY);
        //4
        int slot4X = (bgWidth / 2) - slotWidth / 2 - (slotWidth * 3);
        table1Iv4.setTranslationX(slot4X);
        table1Iv4.setTranslationY(slotY);
    }

    /**
     * Both requests run independently; each callback updates its own views, so neither depends on
     * the other finishing first.
     */
    private void loadData() {
        loadSacrifices();
        loadDetail();
    }

    private void loadSacrifices() {
        String url = "https://api.ancestral.example:8085/appRechargeRecord/selectAppJiPin";
        // Every request sends the id from the launching intent; a missing extra would be sent as
        // whatever buildParams does with null.
        String params = RequestHelper.buildParams("ctId", getIntent().getStringExtra("ANCESTRAL_ID"));
        requestJson(url, params, new SacrificeCallback());
    }

    private void loadDetail() {
        String url = "https://api.ancestral.example:8085/appCt/selectByAppCtDetail";
        String param = RequestHelper.buildParams("id", getIntent().getStringExtra("ANCESTRAL_ID"));
        requestJson(url, param, new PositionsCallback());
    }

    /**
     * On a matching result the offering list is refetched and the bought item's animation plays;
     * data must be non-null here because IMAGE_URL is read from it without a check.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1016 && resultCode == RESULT_OK) {
            loadSacrifices();
            String url = data.getStringExtra("IMAGE_URL");
            showGif(url);
        }
    }

    /**
     * Resets every slot to INVISIBLE, not GONE, so they keep their place, and so the find...Slot
     * methods see them all as free before a fresh fill.
     */
    private void hideSacrifices() {
        incenseIv.setVisibility(View.INVISIBLE);

        candleLeftIv.setVisibility(View.INVISIBLE);
        candleRightIv.setVisibility(View.INVISIBLE);

        table1Iv1.setVisibility(View.INVISIBLE);
        table1Iv2.setVisibility(View.INVISIBLE);
        table1Iv3.setVisibility(View.INVISIBLE);
        table1Iv4.setVisibility(View.INVISIBLE);

        for (int index = 0; index < table2SacrificeGroup.getChildCount(); index++) {
            table2SacrificeGroup.getChildAt(index).setVisibility(View.INVISIBLE);
        }

        wreathLeftIv.setVisibility(View.INVISIBLE);
        wreathRightIv.setVisibility(View.INVISIBLE);
    }

    /**
     * data.first must be non-null since it is dereferenced directly; data.second and data.third
     * may be empty or null only if isListEmpty accepts null.
     */
    private void showSacrifices(AncestralSacrificeBean.ReturnDataBean data) {
        hideSacrifices();
        //slot 0:香 1：灯 2：桌子供品 3：第二张桌子供品 4：花圈
        //1.香
        AncestralSacrificeBean.FirstBean first = data.first;
        if (!UserDisplayUtils.isListEmpty(first.xiangList)) {
            showSacrificeImage(first.xiangList.get(0).jpImgUrl, 0);
        }
        // Only the first candle entry is used, and its image goes into both candles.
        if (!UserDisplayUtils.isListEmpty(first.laList)) {
            showSacrificeImage(first.laList.get(0).jpImgUrl, 1);
        }
        //其他供品
        if (!UserDisplayUtils.isListEmpty(first.qitaList)) {
            for (int index = 0; index < first.qitaList.size(); index++) {
                // The cap of 4 matches the four table 1 views; extra entries are dropped rather
                // than reusing a slot.
                if (index == 4) {
                    break;
                }
                showSacrificeImage(first.qitaList.get(index).jpImgUrl, 2);
            }
        }
        List<AncestralSacrificeBean.SacrificeBean> second = data.second;
        if (!UserDisplayUtils.isListEmpty(second)) {
            for (int index = 0; index < second.size(); index++) {
                // The cap of 7 matches table 2's seven children, so after hideSacrifices each item
                // lands in its own slot and findTable2Slot's fallback is not reached.
                if (index == 7) {
                    break;
                }
                showSacrificeImage(second.get(index).jpImgUrl, 3);
            }
        }
        List<AncestralSacrificeBean.SacrificeBean> third = data.third;
        if (!UserDisplayUtils.isListEmpty(third)) {
            for (int index = 0; index < third.size(); index++) {
                // The cap of 2 matches the two wreath views.
                if (index == 2) {
                    break;
                }
                showSacrificeImage(third.get(index).jpImgUrl, 4);
            }
        }
    }

    private void showSacrificeImage(String imageUrl, int slot) {
        // Slot numbers as listed in showSacrifices' comment; the default sits among the cases but
        // only catches values other than 0 to 4, which are ignored.
        switch (slot) {
            case 0:
                placeIncense(sizeSacrificeView(incenseIv), imageUrl);
                break;
            default:
                break;
            case 1:
                showCandles(imageUrl);
                break;
            case 2:
                showTable1Sacrifice(imageUrl);
                break;
            case 3:
                showTable2Sacrifice(imageUrl);
                break;
            case 4:
                showWreathSacrifice(imageUrl);
                break;
        }
    }

    private void showWreathSacrifice(String imageUrl) {
        ImageView wreathView = findWreathSlot();
        wreathView.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(imageUrl, wreathView);
    }

    private void showTable2Sacrifice(String imageUrl) {
        ImageView view = findTable2Slot();
        view.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(imageUrl, view);
    }

    private void showTable1Sacrifice(String imageUrl) {
        ImageView view = findTable1Slot();
        view.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(imageUrl, view);
    }

    /**
     * Fills from the centre outward, alternating right then left: children 3, 4, 2, 5, 1, 6, 0.
     * For three items that lights 3, 4 and 2. When all seven are visible it returns child 3, so
     * its image is replaced.
     */
    private ImageView findTable2Slot() {
        if (table2SacrificeGroup.getChildAt(3).getVisibility() != View.VISIBLE) {
            return (ImageView) table2SacrificeGroup.getChildAt(3);
        } else if (table2SacrificeGroup.getChildAt(4).getVisibility() != View.VISIBLE) {
            return (ImageView) table2SacrificeGroup.getChildAt(4);
        } else if (table2SacrificeGroup.getChildAt(2).getVisibility() != View.VISIBLE) {
            return (ImageView) table2SacrificeGroup.getChildAt(2);
        } else if (table2SacrificeGroup.getChildAt(5).getVisibility() != View.VISIBLE) {
            return (ImageView) table2SacrificeGroup.getChildAt(5);
        } else if (table2SacrificeGroup.getChildAt(1).getVisibility() != View.VISIBLE) {
            return (ImageView) table2SacrificeGroup.getChildAt(1);
        } else if (table2SacrificeGroup.getChildAt(6).getVisibility() != View.VISIBLE) {
            return (ImageView) table2SacrificeGroup.getChildAt(6);
        } else if (table2SacrificeGroup.getChildAt(0).getVisibility() != View.VISIBLE) {
            return (ImageView) table2SacrificeGroup.getChildAt(0);
        } else {
            return (ImageView) table2SacrificeGroup.getChildAt(3);
        }
    }

    /**
     * Right wreath first, then left; with both in use the right one is reused.
     */
    private ImageView findWreathSlot() {
        if (wreathRightIv.getVisibility() != View.VISIBLE) {
            return wreathRightIv;
        } else if (wreathLeftIv.getVisibility() != View.VISIBLE) {
            return wreathLeftIv;
        } else {
            return wreathRightIv;
        }

    }

    /**
     * Fill order 1, 2, 3, 4 puts the first two items just right and left of the centre (see the
     * worked positions in layoutTable1), then spreads outward; all full reuses slot 1.
     */
    private ImageView findTable1Slot() {
        if (table1Iv1.getVisibility() != View.VISIBLE) {
            return table1Iv1;
        } else if (table1Iv2.getVisibility() != View.VISIBLE) {
            return table1Iv2;
        } else if (table1Iv3.getVisibility() != View.VISIBLE) {
            return table1Iv3;
        } else if (table1Iv4.getVisibility() != View.VISIBLE) {
            return table1Iv4;
        } else {
            return table1Iv1;
        }
    }

    /**
     * Candles take the table 1 slot size and stand on table 1 at the same height as its offerings,
     * in the two columns either side of the empty centre.
     */
    private void showCandles(String imageUrl) {
        //左侧
        ImageView candleLeft = sizeSacrificeView(candleLeftIv);
        ImageLoader.loadImage(imageUrl, candleLeft);
        candleLeft.setTag(R.id.id_view_tag, 1);
        int height = candleLeft.getLayoutParams().height;
        int width = candleLeft.getLayoutParams().width;
        int margin = 11 * bgWidth / 1080;
        int candleY = (int) table1Iv.getTranslationY() - height + margin;
        candleLeft.setTranslationX(bgWidth / 2 - width / 2 - width);
        candleLeft.setTranslationY(candleY);
        //右侧
        ImageView candleRight = sizeSacrificeView(candleRightIv);
        ImageLoader.loadImage(imageUrl, candleRight);
        candleRight.setTag(R.id.id_view_tag, 1);
        candleRight.setTranslationX((bgWidth / 2) + width / 2);
        candleRight.setTranslationY(candleY);
        //显示出来
        candleLeft.setVisibility(View.VISIBLE);
        candleRight.setVisibility(View.VISIBLE);
    }

    /**
     * view is incenseIv itself (passed through sizeSacrificeView), so loading into incenseIv and
     * resizing view affect the same ImageView.
     */
    private void placeIncense(ImageView view, String imageUrl) {
        //1.尺寸
        ImageLoader.loadImage(imageUrl, incenseIv);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Shrinks the fresh slot size by two thirds: 102x123 at a 1080 screen becomes 68x82,
        // centred at x = 540-34 = 506.
        layoutParams.width = layoutParams.width * 2 / 3;
        layoutParams.height = layoutParams.height * 2 / 3;
        view.requestLayout();
        //2.位置
        //水平居中、stove.getTranslationY() - 58 * w / 1080
        int x = bgWidth / 2 - layoutParams.width / 2;
        // Reads the stove's translationY, so it depends on layoutStove having run already; incense
        // sits 58 scaled px above the stove top.
        int y = (int) stoveIv.getTranslationY() - (58 * bgWidth / 1080);
        view.setTranslationX(x);
        view.setTranslationY(y);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * @param sacrificeView 尺寸一样，但起始位置不一样
     */
    private ImageView sizeSacrificeView(ImageView sacrificeView) {
        //尺寸
        int slotWidth = (ScreenUtils.getScreenWidth(getResources()) / 3 * 2) / 7;
        int slotHeight = slotWidth * 147 / 121;
        sacrificeView.setLayoutParams(new FrameLayout.LayoutParams(slotWidth, slotHeight));
        return sacrificeView;
    }

    /**
     * Turns the detail's name groups into one MemberBean list per zpList2 entry, keeping their
     * order, and has MemberTextDrawer render them onto the bundled positions bitmap, which then
     * becomes the tablet image.
     */
    private void showPositions(List<AncestralDetailBean.ZpList2Bean> zpList) {

        List<List<MemberBean>> groups = new ArrayList<>();

        for (int i = 0; i < zpList.size(); i++) {
            List<AncestralDetailBean.ListBean> memberList = zpList.get(i).list;
            List<MemberBean> group = new ArrayList<>();
            groups.add(group);
            for (int j = 0; j < memberList.size(); j++) {
                AncestralDetailBean.ListBean member = memberList.get(j);
                group.add(new MemberBean(0, member.name));
            }
        }
        //绘制Bitmap
        Bitmap bg = BitmapFactory.decodeResource(getResources(), R.mipmap.positions);

        MemberTextDrawer drawer = new MemberTextDrawer(groups, bg);

        Bitmap newBitmap = drawer.renderBitmap();
        positionsIv.setImageBitmap(newBitmap);
    }

    @OnClick({ R.id.iv_close_AncestralActivity, R.id.fl_positionsBigImg_AncestralActivity })
    public void closeBigImg() {
        positionsBigImgFl.setVisibility(View.GONE);
    }

    @OnClick(R.id.fl_positions_AncestralActivity)
    public void showPositionsBigImg() {
        // A null drawable means neither the image load nor showPositions has set the tablet yet,
        // so a loading toast is shown instead of an empty viewer.
        Drawable drawable = positionsIv.getDrawable();
        if (drawable == null) {
            App.showToast(R.string.positions_data_loading);
        } else {
            ImageView bigImgIv = (ImageView) positionsBigImgFl.getChildAt(0);
            // The viewer shows the same Drawable instance as the small tablet, so nothing is
            // reloaded.
            bigImgIv.setImageDrawable(drawable);
            positionsBigImgFl.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.iv_menu_AncestralActivity)
    public void edit() {
        List<String> list = new ArrayList<>();
        list.add("修改祠堂");
        list.add("供奉记录");
        BottomListDialog dialog = new BottomListDialog(this);
        dialog.setItems(list);
        dialog.setItemSelectListener(new OptionSelectListener());
        dialog.show();
    }

    @OnClick(R.id.fl_buySacrifice_AncestralActivity)
    public void buySacrifice() {
        SacrificeActivity.launch(this, getIntent().getStringExtra("ANCESTRAL_ID"));
    }

    /**
     * Back first closes the enlarged tablet if it is open, and leaves the screen only otherwise.
     */
    @Override public void onBackPressed() {
        if (positionsBigImgFl.getVisibility() == View.VISIBLE) {
            closeBigImg();
        } else {
            super.onBackPressed();
        }
    }

    //网络请求回调====================================================================================================
    private class SacrificeCallback implements HttpCallback {

        @Override public void onSuccess(String response) {
            Logger.warn("祭品返回结果：" + response);
            // The body is parsed and shown only if checkResult accepts it; returnData is then
            // assumed non-null by showSacrifices.
            if (OkHttpHelper.checkResult(response, self())) {
                AncestralSacrificeBean sacrificeBean = new Gson().fromJson(response, AncestralSacrificeBean.class);
                showSacrifices(sacrificeBean.returnData);
            }
        }

        @Override public void onFailure(Throwable e) {
            App.showToast(R.string.sacrifice_data_load_error);
        }
    }

    private class PositionsCallback implements HttpCallback {
        @Override public void onSuccess(String response) {
            Logger.warn("祠堂牌位信息：" + response);
            if (OkHttpHelper.checkResult(response, self())) {
                AncestralDetailBean detailBean = new Gson().fromJson(response, AncestralDetailBean.class);
                // Type "1" always uses the server image. Other types draw names locally unless
                // zpList2 is empty, in which case they also fall back to the image.
                if (TextUtils.equals(detailBean.returnData.type, "1")) {
                    ImageLoader.loadImage(detailBean.returnData.img, positionsIv);
                } else {
                    if (UserDisplayUtils.isListEmpty(detailBean.returnData.zpList2)) {
                        ImageLoader.loadImage(detailBean.returnData.img, positionsIv);
                    } else {
                        showPositions(detailBean.returnData.zpList2);
                    }
                }
            }
        }

        @Override public void onFailure(Throwable e) {
            App.showToast(R.string.positions_data_load_error);
        }
    }

    private class EditDetailCallback implements HttpCallback {
        @Override public void onSuccess(String response) {
            // Dismissed on both success and failure paths so the dialog shown by the edit menu
            // never stays up.
            dismissProgressDialog();
            if (OkHttpHelper.checkResult(response, self())) {
                Logger.warn("祠堂信息：" + response);
                AncestralDetailBean detail = new Gson().fromJson(response, AncestralDetailBean.class);
                // Type "2" opens the family editor with the raw response. Type "1" always opens
                // the personal editor. Type "0" does so only when isAdmin is "1" and otherwise
                // shows a no-permission toast. Any other type does nothing.
                if (TextUtils.equals(detail.returnData.type, "2")) {
                    EditFamilyAncestralActivity.start(self(), response);
                } else if (TextUtils.equals(detail.returnData.type, "1") || TextUtils.equals(detail.returnData.type, "0")) {
                    if (TextUtils.equals("1", detail.returnData.isAdmin) || !TextUtils.equals(detail.returnData.type, "0")) {
                        EditPersonalAncestralActivity.launch(self(), response);
                    } else {
                        App.showToast("无权限无法修改祠堂");
                    }
                }
            }
        }

        @Override public void onFailure(Throwable e) {
            dismissProgressDialog();
            App.showToast(R.string.network_error);
        }
    }

    private class OptionSelectListener implements BottomListDialog.BottomListSelectListener {

        @Override public void onItemSelected(int index, String itemName) {
            // Matched by the item text, so the strings here must stay identical to those added in
            // edit(); the index is ignored.
            switch (itemName) {
                case "修改祠堂": {
                    //进入修改个人祠堂还是家族祠堂
                    String params = RequestHelper.buildParams("id", getIntent().getStringExtra("ANCESTRAL_ID"));
                    showProgressDialog(R.string.connecting_server);
                    String url = "https://api.ancestral.example:8085/appCt/selectByAppCtDetail";
                    requestJson(url, params, new EditDetailCallback());
                }
                break;
                case "供奉记录": {
                    RitualLogsListActivity.launch(self(), getIntent().getStringExtra("ANCESTRAL_ID"));
                }
                break;
            }
        }
    }

    private class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override public void onGlobalLayout() {
            // The first layout passes can report a zero height, so placement waits for a measured
            // background. The listener is removed before laying out, so the requestLayout inside
            // layoutViews does not re-enter and place everything again.
            if (bgFl.getHeight() != 0) {
                //销毁观察者
                bgFl.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Removing the listener first keeps the requestLayout in layoutViews from
                // triggering placement again, so translations are applied only once per activity.
                layoutViews();
                loadData();
            }
        }
    }

    private class ClearGifRunnable implements Runnable {

        /**
         * Hides the purchase overlay three seconds after showGif, first passing an empty address
         * to ImageLoader for both of its images.
         */
        @Override public void run() {
            ImageLoader.loadImage("", buySacrificeIv);
            ImageLoader.loadImage("", gifIv);
            gifFl.setVisibility(View.GONE);
        }
    }
}
