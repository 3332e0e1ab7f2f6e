/*
 * Renders a white bitmap with one row per level of members. Each member gets a copy of the
 * background bitmap, with its name written top to bottom inside it. renderBitmap sizes the output
 * from the level count and the widest level, creates the paint the draw methods need, and then
 * draws the rows in order. drawLevel spaces a row's members with equal gaps, and drawMemberName
 * places each tile and centers up to four characters vertically.
 */
package com.drararen.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;

import com.drararen.util.bean.MemberBean;

import java.util.List;

//在背景图上逐个竖排绘制成员的名字

public class MemberTextDrawer {

    //用于存储节点列表
    private List<List<MemberBean>> levels;
    /**
     * Created in renderBitmap, so the private draw methods work only once that call has set it.
     */
    private TextPaint textPaint;
    /**
     * Background tile drawn at each member's position; renderBitmap's local output bitmap is a
     * separate object.
     */
    private Bitmap bitmap;

    public MemberTextDrawer(List<List<MemberBean>> levels, Bitmap bitmap) {
        this.levels = levels;
        this.bitmap = bitmap;
    }

    private int computeVerticalOffset(int characterCount, float textSize, float gap) {
        //计算整个矩形顶部起始部开始间距   总共剩余的
        int remaindHeight = (int) (4 * textSize + 3 * gap) - (int) (((characterCount * textSize + gap * (characterCount - 1))));
        return remaindHeight / 2;
    }

    private String truncateName(String name) {
        //限制字数
        if (TextUtils.isEmpty(name)) {
            name = " ";
        } else {
            if (name.length() > 4) {
                name = name.substring(0, 4);
            }
        }
        return name;
    }

    private void drawMemberName(MemberBean bean, Canvas canvas, int nodeIndex, int level, int rightAndLeftDis) {

        //绘制背景图
        //在规定的画布范围内画图
        int top = 397 * level + 80;
        // Tiles are laid out as 200 wide: on a 920-wide canvas with 3 members the gap is 80, so
        // the lefts are 80, 360 and 640.
        int left = (200 + rightAndLeftDis) * nodeIndex + rightAndLeftDis;
        canvas.drawBitmap(bitmap, left, top, textPaint);

        //绘制竖排的名字
        //名字截取字符
        String name = truncateName(bean.name);
        Rect bounds = new Rect();
        String sampleChar = "\u4e28";
        textPaint.getTextBounds(sampleChar, 0, 1, bounds);
        int centerX = left + 200 / 2;

        // The height of one sample character, measured above, serves as the per-character step for
        // vertical spacing.
        float textSize = bounds.height();
        //有描边时字高要加上描边的宽度
        if (textPaint.getStyle() == Paint.Style.FILL_AND_STROKE || textPaint.getStyle() == Paint.Style.STROKE) {
            //有描边的情况下  或者填充加描边的情况下
            textSize += textPaint.getStrokeWidth();
        }

        int y = top + 105;
        //字与字之间间隔10%的字高
        float gap = textSize * 0.1f;

        //整体计算出来的竖直间隔
        int v_gap = computeVerticalOffset(name.length(), textSize, gap);
        y += v_gap;

        for (int j = 0; j < name.length(); j++) {
            canvas.drawText(name.charAt(j) + "", centerX, y + (textSize + gap) * j, textPaint);
        }

    }

    private void drawAllLevels(List<List<MemberBean>> levels, Canvas canvas) {
        // 依次遍历各个层级的节点，逐行进行绘制
        for (int i = 0; i < levels.size(); i++) {
            // 开始绘着这层元素
            drawLevel(levels.get(i), canvas, i);
        }
    }

    private void drawLevel(List<MemberBean> members, Canvas canvas, int level) {
        //计算左右两边所空出的间隙
        int padding = canvas.getWidth() - 200 * members.size();
        int rightAndLeftDis = padding / (members.size() + 1);

        for (int j = 0; j < members.size(); j++) {
            MemberBean domain = members.get(j);
            drawMemberName(domain, canvas, j, level, rightAndLeftDis);
        }
    }


    public Bitmap renderBitmap() {
        int depths = levels.size();
        int width = 0;
        for (List<MemberBean> levelMember : levels) {
            width = levelMember.size() > width ? levelMember.size() : width;
        }

        Bitmap bitmap = Bitmap.createBitmap(280 * width + 80, 397 * depths + 80, Bitmap.Config.ARGB_4444);

        textPaint = new TextPaint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(30);
        //文字以x坐标为中心水平居中
        textPaint.setTextAlign(Paint.Align.CENTER);

        Canvas canvas = new Canvas(bitmap);
        //背景设置成白色
        canvas.drawColor(Color.WHITE);

        drawAllLevels(levels, canvas);

        return bitmap;
    }


}
