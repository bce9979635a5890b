/*
 * Shows one word card: the word text, either its image or a text panel built from the word's
 * parsed XML detail, and a score badge that plays the user's recorded PCM attempt when tapped.
 * newInstance packs the word, book id and alias name into arguments, and bindViews reads them
 * back, fills the views and renders the detail. setImageVisible swaps the image and text panels,
 * and setScore refreshes the badge. The image, XML and recording paths are built from the SDK host
 * and SdkService's c16 and c32 forms of the names.
 */
package com.galveren.ienglish.speech.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveren.flippedjxb.sdk.Help.BitmapHelp;
import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;
import com.galveren.flippedjxb.utils.FileUtil;
import com.galveren.flippedjxb.utils.FlippedjxbUtils;
import com.galveren.ienglish.speech.R;
import com.galveren.ienglish.speech.model.WordDetail;
import com.galveren.ienglish.speech.model.WordItem;
import com.galveren.ienglish.speech.util.WordDetailParser;
import com.galveren.ienglish.speech.view.htmltextview.HtmlTextView;

import java.io.File;
import java.util.List;

/**
 * Adds word display on top of the base playback; the only click it listens for is the score badge.
 */
public class WordFragment extends WordBaseFragment implements View.OnClickListener {
    private CardView voiceCard;
    private LinearLayout wordLayout;
    private LinearLayout textLayout;
    private LinearLayout scoreLayout;
    private ImageView wordImage;
    private TextView engText;
    private CardView cardWordInfo;
    private TextView scoreText;
    private Context context;
    /**
     * Replaced by the argument in bindViews. Members that read it still have an object when no
     * arguments were set.
     */
    private WordItem word =new WordItem();
    /**
     * Holds the result for the most recently rendered meaning only, because showWordDetail
     * overwrites it for each meaning.
     */
    public boolean hasPhonetic=false;
    /**
     * bookId and aliasName are stored with putSerializable; bindViews reads them with getString,
     * which works because the stored objects are Strings.
     */
    public static WordFragment newInstance(@NonNull WordItem word,String bookId,String aliasName) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("word",word);
        bundle.putSerializable("bookID", bookId);
        bundle.putSerializable("aliasName",aliasName);
        WordFragment wordFragment = new WordFragment();
        wordFragment.setArguments(bundle);
        return wordFragment;
    }
    private String plainBookId;
    private String aliasName;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_ienglish_word, container, false);
       return bindViews(view);
    }

    private View bindViews(View view) {
        voiceCard= (CardView) view.findViewById(R.id.cvWorkVoice);
        wordLayout = (LinearLayout) view.findViewById(R.id.llWord);
        textLayout = (LinearLayout) view.findViewById(R.id.llWordText);
        scoreLayout = (LinearLayout) view.findViewById(R.id.llScore);
        wordImage = (ImageView) view.findViewById(R.id.ivWordImg);
        engText = (TextView) view.findViewById(R.id.tvWordEng);
        scoreText = (TextView) view.findViewById(R.id.tvScore);
        cardWordInfo = (CardView) view.findViewById(R.id.cvWordInfo);
        // Without arguments, the views keep their layout defaults and no detail or score is shown.
        Bundle extras = getArguments();
        if (extras != null) {
            word= (WordItem) extras.getSerializable("word");
             // The "_G" marker is removed before the id is used in paths, so "b12_G" becomes
             // "b12".
             plainBookId = extras.getString("bookID").replace("_G","");
             aliasName = extras.getString("aliasName");

            setImageVisible(word.isShowImage());
            engText.setText(word.getWord());
            // The image path is the host, then c32 of "bookDown", c32 of the plain book id, c16 of
            // the alias, and c32 of the word's relative .jpg path, joined by separators. The XML
            // below uses the same prefix.
            BitmapHelp.getBitmapUtils(getActivity()).display(wordImage, SDKClient.getService(SdkService.class).getHost() + SDKClient.getService(SdkService.class).c32("bookDown")+File.separator+SDKClient.getService(SdkService.class).c32(plainBookId)
                    +File.separator+SDKClient.getService(SdkService.class).c16(aliasName)+File.separator+
                    SDKClient.getService(SdkService.class).c32("data/"+aliasName+"/word/img/"+word.getWord()+".jpg"));

            String strs;
            try {
                // The file content passes through encodeJson before WordDetailParser. Any failure
                // in reading, parsing or rendering is printed and leaves the text panel empty or
                // partly built, while the score badge still updates.
                strs = SDKClient.getService(SdkService.class).encodeJson(FileUtil.readFile(SDKClient.getService(SdkService.class).getHost() + SDKClient.getService(SdkService.class).c32("bookDown")+File.separator+SDKClient.getService(SdkService.class).c32(plainBookId)
                        +File.separator+SDKClient.getService(SdkService.class).c16(aliasName)+File.separator+
                        SDKClient.getService(SdkService.class).c32("data/"+aliasName+"/word/xml/"+word.getWord()+".xml")));
                WordDetail wordDetail = WordDetailParser.parse(strs);
                showWordDetail( wordDetail);
            } catch (Exception e) {
                e.printStackTrace();
            }
            updateScoreView();
        }


        return view;
    }

    /**
     * Builds the text panel from top to bottom: a heading with the entry, one horizontal row per
     * meaning holding the phonetic and the definition, then an Examples heading with one bulleted
     * row per example. Views are appended to textLayout without clearing it, so a second call
     * duplicates the panel.
     */
    private void showWordDetail(WordDetail wordDetail) {
        // rLp is shared by several views but never changed after creation, so sharing it gives
        // them all the same wrap-content size.
        LinearLayout.LayoutParams rLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each "##183;" marker in the entry becomes a hyphen before being embedded in the HTML.
        String data ="<div>"+"Feature Box"+"</div>"+"&nbsp;&nbsp;&nbsp;&nbsp;•&nbsp;&nbsp;"+"Entry: "+wordDetail.getEntry().replaceAll("##183;","-")+"<br>";
        HtmlTextView htmlTextView = new HtmlTextView(context);
        htmlTextView.setTextSize(14);
        htmlTextView.setTextColor(Color.BLACK);
        htmlTextView.setLayoutParams(rLp);
        htmlTextView.setHtml(data+"<br>"+"Definition", new HtmlTextView.LinkClickListener());
        textLayout.addView(htmlTextView);
        List<String> examples = wordDetail.getExamples();
        List<WordDetail.Meaning> meaningList = wordDetail.getMeanings();
        for(WordDetail.Meaning meaning:meaningList){
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout linearLayout = new LinearLayout(context);
            rowParams.topMargin= FlippedjxbUtils.dip2px(context,10);
            linearLayout.setLayoutParams(rowParams);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            // A null phonetic and an empty one are treated alike: no phonetic view is added and
            // hasPhonetic is false.
            if(meaning.getPhonetic() != null && !"".equals(meaning.getPhonetic())){
                String phonetic = meaning.getPhonetic();
                HtmlTextView htmlText = new HtmlTextView(context);
                htmlText.setTextSize(14);
                htmlText.setTextColor(Color.BLACK);
                htmlText.setLayoutParams(rLp);
                htmlText.setHtml("&nbsp;&nbsp;&nbsp;&nbsp;" + "<i>" +phonetic+"</i>"+"&nbsp;&nbsp;", new HtmlTextView.LinkClickListener());
                linearLayout.addView(htmlText);
                 hasPhonetic=true;
            }else{
                hasPhonetic=false;
            }

            if(meaning.getDefinition() != null && !"".equals(meaning.getDefinition())){
                String def = meaning.getDefinition();
                def = def.replaceAll("##183;", "-");
                HtmlTextView htmlTextDef = new HtmlTextView(context);
                LinearLayout.LayoutParams defParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // With no phonetic before it, the definition is indented 15 dp from the row start
                // instead.
                if(!hasPhonetic){

                    defParams.leftMargin= FlippedjxbUtils.dip2px(context,15);
                }
                htmlTextDef.setTextSize(14);
                htmlTextDef.setTextColor(Color.BLACK);
                htmlTextDef.setLayoutParams(defParams);
                htmlTextDef.setHtml(def, new HtmlTextView.LinkClickListener());
                linearLayout.addView(htmlTextDef);
            }
            textLayout.addView(linearLayout);
        }
        // only the first meaning with a voice path decides
        boolean flagVoice = false;
        for (WordDetail.Meaning meaning : meaningList) {
            if (meaning.getVoicePath()!=null && !"".equals(meaning.getVoicePath())) {
                String voice = meaning.getVoicePath();
                // A voice path whose file does not exist counts the same as having none. flagVoice
                // only affects the Examples heading's top margin.
                if (new File(voice).exists()){
                    flagVoice = true;
                }
                break;
            }
        }
        // An empty examples list adds no heading at all; a null list would throw and be caught in
        // bindViews.
        if(examples.size() != 0) {
            HtmlTextView htmlTextExample = new HtmlTextView(context);
            LinearLayout.LayoutParams headingParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if(!flagVoice){
                headingParams.topMargin= FlippedjxbUtils.dip2px(context,10);
            }
            headingParams.bottomMargin=FlippedjxbUtils.dip2px(context,10);
            htmlTextExample.setTextSize(14);
            htmlTextExample.setTextColor(Color.BLACK);
            htmlTextExample.setLayoutParams(headingParams);
            htmlTextExample.setHtml("Examples", new HtmlTextView.LinkClickListener());
            textLayout.addView(htmlTextExample);
            for (String example : examples) {
                LinearLayout.LayoutParams exampleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout layout = new LinearLayout(context);
                layout.setLayoutParams(exampleParams);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                // Replacements run in this order: "##151;" becomes a spaced dash, "##176;" becomes
                // a degree sign, then every plain hyphen becomes a dash.
                example = example.replaceAll("##151;", " — ");
                example = example.replaceAll("##176;","°");
                HtmlTextView htmlTextTip = new HtmlTextView(context);
                htmlTextTip.setTextSize(14);
                htmlTextTip.setTextColor(Color.BLACK);
                htmlTextTip.setLayoutParams(rLp);
                htmlTextTip.setHtml("&nbsp;&nbsp;&nbsp;&nbsp;•&nbsp;&nbsp;", new HtmlTextView.LinkClickListener());
                layout.addView(htmlTextTip);
                HtmlTextView htmlText = new HtmlTextView(context);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                htmlText.setTextSize(14);
                htmlText.setTextColor(Color.BLACK);
                htmlText.setLayoutParams(param);
                htmlText.setHtml(example.replaceAll("-", "—"), new HtmlTextView.LinkClickListener());
                layout.addView(htmlText);
                textLayout.addView(layout);
            }
        }

    }

    /**
     * The choice is recorded on word so isImageVisible reflects it; this method shows exactly one
     * of the image and the text panel.
     */
    public void setImageVisible(boolean bool) {
        word.setShowImage(bool);
        if (bool) {
            wordImage.setVisibility(View.VISIBLE);
            textLayout.setVisibility(View.GONE);
        } else {
            wordImage.setVisibility(View.GONE);
            textLayout.setVisibility(View.VISIBLE);
        }
    }

    public boolean isImageVisible() {
        return word.isShowImage();
    }

    /**
     * The boxed Integer lets null stand for "no score", which hides the badge.
     */
    public void setScore(int score) {
        word.setScore(Integer.valueOf(score));
        updateScoreView();

    }

    /**
     * A null score hides the badge and clears its text. The click listener is set on every call,
     * even while the badge is hidden.
     */
    private void updateScoreView() {
        scoreLayout.setVisibility(word.getScore() == null ? View.GONE
                : View.VISIBLE);
        scoreText.setText(word.getScore() == null ? "" : word.getScore()+ "");
        if(word.getScore()!=null){
            // Scores 0 to 59 are red, 60 to 79 blue, and 80 and above green; for example, 59 is
            // red, 60 is blue and 80 is green.
            int colorRes = word.getScore() < 60 ? R.drawable.ienglish_fragment_speech_red : word.getScore() >= 80 ?
                    R.drawable.ienglish_fragment_speech_green : R.drawable.ienglish_fragment_speech_blue;
            scoreLayout.setBackgroundResource(colorRes);
        }
        scoreLayout.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.llScore) {
            // The path is cachePath + c16 of the alias stored on the word, not the aliasName
            // argument, then "/msc/", the word and ".pcm". If the file is missing, playAudio shows
            // a toast.
            String fileName = cachePath+SDKClient.getService(SdkService.class).c16(word.getAliasName())+"/msc/"+word.getWord()+".pcm";
            playAudio(fileName);
        }
    }
}
