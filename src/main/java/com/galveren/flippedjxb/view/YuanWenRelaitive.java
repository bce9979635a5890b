/*
 * Shows a passage inside a hidden popup made of rows. setText converts bracket markup to HTML. The
 * popup is inflated on the first attach. showText then splits the text on </TEXTFORMAT> into
 * segments and turns each one into a YuanWenLinearLayout row: a label on the left and the body on
 * the right, or the body alone. The call order must be setText and attach before showText, which
 * reads both the text and textLayout.
 */
package com.galveren.flippedjxb.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galveren.flippedjxb.listener.PageEventListener;
import com.galveren.flippedjxb.sdk.R;
import com.galveren.flippedjxb.sdk.util.ScreenMetrics;

public class YuanWenRelaitive extends RelativeLayout {
    /**
     * Holds the converted markup from setText; showText splits it on "</TEXTFORMAT>".
     */
    private String text;
    private ImageView closeButton;
    Context context;
    View popupView;
    PageEventListener listener;
    int screenWidth;
    int screenHeight;
    int popupWidth;
    int touchOffset;
    LinearLayout textLayout;


    public YuanWenRelaitive(Context context) {
        super(context);
        this.context = context;
    }

    public YuanWenRelaitive(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // popupWidth is set only in this constructor; the one-argument constructor leaves it 0,
        // and that is the width given to the popup on attach.
        popupWidth = ScreenMetrics.dpToPx(context, 300.0F);
    }

    public void setText(String text) {
        // Converts bracket tags to HTML, for example "[b]Tony[/b]" becomes "<b>Tony</b>". It drops
        // "[br/]" and opening "<TEXTFORMAT>" tags, but keeps closing "</TEXTFORMAT>" tags because
        // showText uses them as segment separators. The fullwidth hyphen becomes an em dash.
        this.text = text.replace("[u]", "<u>").replace("[/u]", "</u>")
                .replace("[i]", "<i>").replace("[/i]", "</i>")
                .replace("[b]", "<b>").replace("[/b]", "</b>")
                .replace("[br/]", "")
                .replace("<TEXTFORMAT>", "")
                .replace("－", "—");
    }


    public void setListener(PageEventListener listener) {
        this.listener = listener;
    }


    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }


    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only the first attach inflates the popup; later attaches keep the rows already built.
        if (popupView != null) {
            return;
        }
        popupView = inflate(context, R.layout.ienglish_pop_yuanwen, null);
        LayoutParams layoutParams = new LayoutParams(popupWidth, -2);
        popupView.setLayoutParams(layoutParams);
        textLayout = (LinearLayout) popupView.findViewById(R.id.yuanwen_layout);
        closeButton = (ImageView) popupView.findViewById(R.id.close);
        closeButton.setOnClickListener(new CloseClickListener(this));
        // The popup starts hidden, and showText does not make it visible itself.
        popupView.setVisibility(INVISIBLE);
        addView(popupView);
    }



    public void showText() {
        // Clears earlier rows so repeated calls rebuild the list instead of appending to it.
        textLayout.removeAllViews();
        String[] texts = text.split("</TEXTFORMAT>");
        int count = 0;
        Boolean onlyNum = false;
        // A "1|" anywhere in the first segment switches every segment to labelled-row layout; all
        // its occurrences are removed from that segment.
        if (texts[0].contains("1|")) {
            onlyNum = true;
            texts[0] = texts[0].replace("1|", "");
        }
        for (String text_ : texts) {
            text_ = text_.replace("[br/]", "")
                    .replace("<P ALIGN=\"JUSTIFY\">", "")
                    .replace("</P>", "")
                    .replace("<FONT FACE=\"Arial\"></FONT>", "");

            // Segments left empty after cleanup, such as the text after the final closing tag,
            // produce no row.
            if (TextUtils.isEmpty(text_)) {
                continue;
            }
            // Segments marked "[none]" fall through to the plain full-width layout even in
            // labelled mode.
            if (onlyNum && !text_.contains("[none]")) {
                text_ = text_.replace("[none]", "");
                // "[s]" splits a segment into label and body, and text must follow the marker.
                // count records how many such rows exist, which changes how later bold segments
                // are laid out.
                if (text_.contains("[s]")) {
                    count++;
                    String[] s = text_.split("\\[s\\]");
                    YuanWenLinearLayout yuanWenLinearLayout = new YuanWenLinearLayout(context);
                    yuanWenLinearLayout.setLeftText(s[0] + "&nbsp");
                    yuanWenLinearLayout.setRightText(s[1]);
                    textLayout.addView(yuanWenLinearLayout);
                    continue;
                }
                // The tag distance is exactly 3 only for an empty "<B></B>", so this branch takes
                // segments with non-empty bold text.
                if (text_.contains("<B>") && text_.indexOf("</B>") - text_.indexOf("<B>") != 3) {
                    // This one exact segment is laid out by hand as two rows: a row holding only
                    // the number, then the speaker label with its line.
                    if (text_.equals("<FONT FACE=\"Arial\"><FONT KERNING=\"1\">1<B>Tony:</B> Where’s the museum?</FONT></FONT>")) {
                        YuanWenLinearLayout yuanWenLinearLayout = new YuanWenLinearLayout(context);
                        yuanWenLinearLayout.setRightText("1");
                        textLayout.addView(yuanWenLinearLayout);
                        yuanWenLinearLayout = new YuanWenLinearLayout(context);
                        yuanWenLinearLayout.setLeftText("<B>" + "Tony:".replace(":", "&nbsp;:&nbsp;") + "</B>");
                        yuanWenLinearLayout.setRightText("Where’s the museum?");
                        textLayout.addView(yuanWenLinearLayout);
                        continue;
                    }
                    // The title is the bold text and the content runs from after "</B>" to the
                    // last "</FONT>"; both tags must be present, in that order.
                    String title = text_.substring(text_.indexOf("<B>") + 3, text_.indexOf("</B>")).trim();
                    String content = text_.substring(text_.indexOf("</B>") + 4, text_.lastIndexOf("</FONT>")).trim();
                    YuanWenLinearLayout yuanWenLinearLayout = new YuanWenLinearLayout(context);
                    // Before any "[s]" row, a segment with a colon gets a spaced colon in its bold
                    // label, for example "Tony:" becomes "<B>Tony&nbsp;:&nbsp;</B>". A bold colon
                    // that opens the content is then stripped so it does not appear twice.
                    if (text_.contains(":") && count == 0) {
                        if (title.contains(":")) {
                            yuanWenLinearLayout.setLeftText("<B>" + title.replace(":", "&nbsp;:&nbsp;") + "</B>");
                        } else {
                            yuanWenLinearLayout.setLeftText("<B>" + title + "&nbsp;:&nbsp;" + "</B>");
                        }
                        if (content.startsWith("<FONT KERNING=\"1\"><B>:</B>")) {
                            content = content.replace("<FONT KERNING=\"1\"><B>:</B>", "");
                        }
                        yuanWenLinearLayout.setRightText(content);
                    } else if (text_.contains(":") && count != 0) {
                        // After an "[s]" row, the bold title and content go together into the body
                        // column, leaving the label empty.
                        yuanWenLinearLayout.setRightText("<B>" + title + "</B>" + "&nbsp;" + content);
                    } else {
                        yuanWenLinearLayout.setLeftText("<B>" + title + "</B>");
                        yuanWenLinearLayout.setRightText(content);
                    }
                    textLayout.addView(yuanWenLinearLayout);
                } else if (text_.contains(":")) {
                    // Splits at every colon: the first part is the label, with DEL characters
                    // removed, and the rest is rejoined with colons. For example "A:b:c" gives
                    // label "A" and body ":b:c"; the two-part case gives the same form.
                    String[] s = text_.split(":");
                    String title = s[0].replace("\u007f", "");
                    String content = "";
                    if (s.length > 2) {
                        for (int i = 1; i < s.length; i++) {
                            content = content + ":" + s[i];
                        }
                    } else {
                        content = ":" + s[1];
                    }
                    YuanWenLinearLayout yuanWenLinearLayout = new YuanWenLinearLayout(context);
                    yuanWenLinearLayout.setLeftText(title);
                    yuanWenLinearLayout.setRightText(content);
                    textLayout.addView(yuanWenLinearLayout);
                } else {
                    YuanWenLinearLayout yuanWenLinearLayout = new YuanWenLinearLayout(context);
                    yuanWenLinearLayout.setRightText(text_);
                    textLayout.addView(yuanWenLinearLayout);

                }
            } else {
                // Outside labelled mode, "&#xA;" newlines become "<br/>", "<I>|</I>" becomes a
                // period, and "[none]" and "[s]" markers are removed.
                text_ = text_.replace("[none]", "").replace("&#xA;", "<br/>").replace("<I>|</I>", ".").replace("[s]", "");
                // These four exact answer lines are indented by five non-breaking spaces.
                if (text_.contains("— Five blue birds.")
                        || text_.contains("— Three white dogs.")
                        || text_.contains("— Seven black dogs.")
                        || text_.contains("— Nine red birds.")) {
                    text_ = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + text_;
                }
                // Splitting and rejoining on "<br/>" keeps inner breaks but drops trailing ones,
                // because split discards trailing empty parts. For example "a<br/>b<br/>" becomes
                // "a<br/>b", while "<br/>a" is left unchanged.
                String[] s = text_.split("<br/>");
                String content = "";
                for (int i = 0; i < s.length; i++) {
                    if (i == s.length - 1) {
                        content = content.concat(s[i]);
                    } else {
                        content = content.concat(s[i] + "<br/>");
                    }
                }
                YuanWenLinearLayout yuanWenLinearLayout = new YuanWenLinearLayout(context);
                yuanWenLinearLayout.setRightText(content);
                // With the label gone, the body starts at the row's left edge.
                yuanWenLinearLayout.getLeftTextView().setVisibility(GONE);
                textLayout.addView(yuanWenLinearLayout);
            }
        }
        // A layout listener and a touch listener, each built on this instance, are attached after
        // the rows are added.
        popupView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutChangeListener(this));
        textLayout.setOnTouchListener(new TouchListener(this));
    }


    /**
     * The cast requires the view to be a RelativeLayout child. x and y become the left and top
     * margins, and the right and bottom margins are set to -255.
     */
    final void setViewPosition(View view, int x, int y) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        layoutParams.rightMargin = -255;
        layoutParams.bottomMargin = -255;
        view.setLayoutParams(layoutParams);
    }
}
