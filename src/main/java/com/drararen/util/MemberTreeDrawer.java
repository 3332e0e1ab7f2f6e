/*
 * Draws levels of members as a tree bitmap: one row per level, a rounded 300 by 120 box per member
 * with its name centered, and a line from each box up to its parent. drawTree stores the levels
 * and the paint in static fields that the draw methods share. drawMemberBox records each member's
 * bottomX and bottomY, which the next level reads for its parent lines, so levels must be drawn
 * top down.
 */
package com.drararen.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.drararen.util.bean.MemberBean;

import java.util.List;

public class MemberTreeDrawer {

    private static List<List<MemberBean>> levels;
    private static Paint paint;

    public static Bitmap drawTree(List<List<MemberBean>> levels) {
        MemberTreeDrawer.levels = levels;

        //计算整个树的规模:深度和宽度
        int depths = levels.size();
        int width = 0;
        for (List<MemberBean> levelMember : levels) {
            width = levelMember.size() > width ? levelMember.size() : width;
        }

        // 350 per slot of the widest level plus 50 across, and 170 per level plus 50 down: two
        // levels of at most two members give 750 by 390.
        Bitmap bitmap = Bitmap.createBitmap(350 * width + 50, 170 * depths + 50, Bitmap.Config.ARGB_4444);

        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setTextSize(50);
        Canvas canvas = new Canvas(bitmap);
        //背景设置成透明的
        canvas.drawColor(Color.TRANSPARENT);

        drawAllLevels(levels, canvas);

        return bitmap;
    }

    private static void drawAllLevels(List<List<MemberBean>> levels, Canvas canvas) {
        // 依次遍历各个层级的节点，逐行进行绘制
        for (int i = 0; i < levels.size(); i++) {
            // 开始绘着这层元素
            drawLevel(levels.get(i), canvas, i);
        }
    }

    private static void drawLevel(List<MemberBean> members, Canvas canvas, int level) {

        //计算左右两边所空出的间隙
        int padding = canvas.getWidth() - 300 * members.size();
        // The free width is split into members + 1 equal gaps. A 750-wide canvas with 2 members
        // leaves 150, so the gap is 50 and the lefts are 50 and 400; a single member gets a gap of
        // 225 and is centered at 375.
        int rightAndLeftDis = padding / (members.size() + 1);

        for (int j = 0; j < members.size(); j++) {
            MemberBean memberBean = members.get(j);
            MemberTreeDrawer.drawMemberBox(memberBean, canvas, j, level, memberBean.parentIndex, rightAndLeftDis);
        }
    }

    /**
     * @param memberBean        要绘制的成员
     * @param canvas            画布
     * @param nodeIndex         元素是在这一层的第几个元素
     * @param level             元素是第几层的元素
     * @param fatherIndex       父元素在上一层中的位置
     * @param rightAndLeftDis   左右两侧空出来的边距
     */
    private static void drawMemberBox(MemberBean memberBean, Canvas canvas, int nodeIndex, int level, int fatherIndex, int rightAndLeftDis) {
        //绘制方框
        int top = 170 * level + 50;
        int left = (300 + rightAndLeftDis) * nodeIndex + rightAndLeftDis;
        int right = left + 300;
        int bottom = top + 120;
        RectF rectF = new RectF(left, top, right, bottom);
        canvas.drawRoundRect(rectF, 6, 6, paint);

        //计算并绘制方框中的文字
        memberBean.bottomX = left + 150;
        memberBean.bottomY = bottom;
        Rect bounds = new Rect();
        paint.getTextBounds(memberBean.name, 0, memberBean.name.length(), bounds);
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // Centers the text vertically in the box. With h = descent - ascent, the text's top sits
        // (120 - h) / 2 below the box top, and the baseline lies h - descent lower.
        int baseline = top + (bottom - top - (fontMetrics.descent - fontMetrics.ascent)) / 2 + (fontMetrics.descent - fontMetrics.ascent) - fontMetrics.descent;
        // The shared paint is switched to FILL only for the text, then back to STROKE, so boxes
        // and lines stay outlines.
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText(memberBean.name, left + (300 - bounds.width()) / 2, baseline, paint);
        paint.setStyle(Paint.Style.STROKE);

        //绘制线条（相连接的两个元素之间的线条）
        drawParentLine(level, fatherIndex, left + 150, top, canvas);
    }

    private static void drawParentLine(int level, int parentIndex, int startX, int startY, Canvas canvas) {
        // Level 0 has no parent row and parentIndex -1 marks a member without a parent, so no line
        // is drawn for them.
        if (level==0||parentIndex==-1)return;
        MemberBean parent = levels.get(level-1).get(parentIndex);
        canvas.drawLine(parent.bottomX, parent.bottomY, startX, startY, paint);
    }


}
