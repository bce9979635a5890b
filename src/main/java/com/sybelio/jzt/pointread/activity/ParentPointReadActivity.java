/*
 * Opens a downloaded book, shows one page image at a time and plays the audio of a tapped spot.
 * onCreate loads book.json into units, then takes the unit from the intent, else from the saved
 * progress, else the first unit. showPage draws the current page and saves its unit each time, so
 * a later open without a unit id starts at that unit's first page. turn moves pageIndex across
 * unit boundaries, and the player is stopped on every turn and on pause.
 */
package com.sybelio.jzt.pointread.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybelio.jzt.MyBaseFragmentActivity;
import com.sybelio.jzt.R;
import com.sybelio.jzt.account.ParentNavigator;
import com.sybelio.jzt.audio.AudioPlayer;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.pointread.down.ParentBookItemLinearLayout;
import com.sybelio.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The native point-reader: shows the pages of a downloaded book (the zip that the book's
 * download bar unpacked, see ParentBookItemLinearLayout.getBookDir) and plays the sentence under
 * a tap. The book folder holds book.json:
 * {"units":[{"unit_id","title","pages":[{"image","spots":[{"x","y","w","h","audio","text"}]}]}]}
 * (spot coordinates are fractions of the page). The unit a book was left at is kept in
 * PointReadCache "parent_unit_progress" as {bookId: "bookId#unitId"}.
 * Extras: key_type, key_book_id, key_book_current_unit_id, key_book_zip_path (the zip's url).
 */
public class ParentPointReadActivity extends MyBaseFragmentActivity implements View.OnClickListener {
    /**
     * Cache key whose value is one JSON object shared by all books, with one entry per book id.
     */
    public static final String PROGRESS_KEY = "parent_unit_progress";

    private String bookId;
    private File bookDir;
    private JSONArray units = new JSONArray();
    /**
     * These point into units and into the current unit's pages; pageIndex starts at 0 whatever
     * unit is chosen.
     */
    private int unitIndex;
    private int pageIndex;

    private TextView titleView;
    private ImageView pageView;
    private TextView sentenceView;
    private TextView pageNumberView;

    /** Opens the reader without a book: it offers the shelf. */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ParentPointReadActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parent_point_read_activity);
        titleView = (TextView) findViewById(R.id.point_read_unit_title);
        pageView = (ImageView) findViewById(R.id.point_read_page);
        sentenceView = (TextView) findViewById(R.id.point_read_sentence);
        pageNumberView = (TextView) findViewById(R.id.point_read_page_number);
        findViewById(R.id.point_read_prev).setOnClickListener(this);
        findViewById(R.id.point_read_next).setOnClickListener(this);
        findViewById(R.id.point_read_back).setOnClickListener(this);
        findViewById(R.id.point_read_open_shelf).setOnClickListener(this);

        bookId = getIntent().getStringExtra("key_book_id");
        String zipUrl = getIntent().getStringExtra("key_book_zip_path");
        // Without a readable book only the empty view is shown, and setup stops here.
        if (!loadBook(zipUrl)) {
            findViewById(R.id.point_read_empty).setVisibility(View.VISIBLE);
            return;
        }
        unitIndex = indexOfUnit(getIntent().getStringExtra("key_book_current_unit_id"));
        if (unitIndex < 0) {
            // An unknown intent unit and no saved one both give -1, which Math.max turns into unit
            // 0.
            unitIndex = Math.max(0, indexOfUnit(savedUnitId()));
        }
        pageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger's release counts, and a zero-sized view is skipped so the
                // division is never by zero; x=150 on a 300 px wide view becomes 0.5.
                if (event.getAction() == MotionEvent.ACTION_UP && v.getWidth() > 0 && v.getHeight() > 0) {
                    onPageTap(event.getX() / v.getWidth(), event.getY() / v.getHeight());
                }
                // Returning true claims the whole gesture, which is needed for the later ACTION_UP
                // to arrive here.
                return true;
            }
        });
        showPage();
        StatisticsLogger.logEvent("m_kwFidGWy", "o_pointread_open", bookId);
    }

    private boolean loadBook(String zipUrl) {
        // A missing url or a zip not reported ready counts as no book.
        if (StringUtils.isEmpty(zipUrl) || !ParentBookItemLinearLayout.isZipReady(zipUrl)) {
            return false;
        }
        bookDir = ParentBookItemLinearLayout.getBookDir(zipUrl);
        try {
            String json = new String(Files.readAllBytes(new File(bookDir, "book.json").toPath()), StandardCharsets.UTF_8);
            // A missing units array gives null and an empty one gives length 0; both count as no
            // book, as does any read or parse error.
            units = new JSONObject(json).optJSONArray("units");
            return units != null && units.length() > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private int indexOfUnit(String unitId) {
        if (StringUtils.isEmpty(unitId)) {
            return -1;
        }
        for (int i = 0; i < units.length(); i++) {
            if (unitId.equals(units.optJSONObject(i).optString("unit_id"))) {
                return i;
            }
        }
        return -1;
    }

    private String savedUnitId() {
        try {
            String s = PointReadCache.getString(PROGRESS_KEY);
            // A stored value looks like "b1#u3" for book b1: splitting gives [b1, u3], and u3
            // comes back only when the first part equals this book's id.
            String value = StringUtils.isEmpty(s) ? "" : new JSONObject(s).optString(bookId);
            String[] parts = value.split("#");
            return parts.length == 2 && parts[0].equals(bookId) ? parts[1] : null;
        } catch (JSONException e) {
            return null;
        }
    }

    private void saveUnitProgress() {
        try {
            String s = PointReadCache.getString(PROGRESS_KEY);
            // Reads the whole object back and replaces only this book's entry, so other books'
            // saved units are kept.
            JSONObject progress = StringUtils.isEmpty(s) ? new JSONObject() : new JSONObject(s);
            progress.put(bookId, bookId + "#" + currentUnit().optString("unit_id"));
            PointReadCache.putString(PROGRESS_KEY, progress.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private JSONObject currentUnit() {
        return units.optJSONObject(unitIndex);
    }

    private JSONObject currentPage() {
        JSONArray pages = currentUnit().optJSONArray("pages");
        return pages == null ? null : pages.optJSONObject(pageIndex);
    }

    private void showPage() {
        JSONObject unit = currentUnit();
        titleView.setText(unit.optString("title"));
        JSONObject page = currentPage();
        int pages = unit.optJSONArray("pages") == null ? 0 : unit.optJSONArray("pages").length();
        // Shows the page number, counting from 1, over the page count: index 2 in a 5-page unit
        // reads "3/5".
        pageNumberView.setText((pageIndex + 1) + "/" + pages);
        // Clears the last tapped sentence so it does not stay under a new page.
        sentenceView.setText("");
        if (page != null) {
            File image = new File(bookDir, page.optString("image"));
            pageView.setImageBitmap(BitmapFactory.decodeFile(image.getAbsolutePath()));
        }
        // Saved on every shown page, so the stored unit follows the reader.
        saveUnitProgress();
    }

    /** Plays the sentence whose spot holds the tap (x, y as fractions of the page). */
    public void onPageTap(float x, float y) {
        JSONObject page = currentPage();
        JSONArray spots = page == null ? null : page.optJSONArray("spots");
        if (spots == null) {
            return;
        }
        for (int i = 0; i < spots.length(); i++) {
            JSONObject spot = spots.optJSONObject(i);
            double sx = spot.optDouble("x"), sy = spot.optDouble("y");
            // A spot covers x..x+w and y..y+h with its edges included: a spot with x=0.2 and w=0.3
            // takes taps from 0.2 to 0.5. A missing number reads as NaN, and then the spot matches
            // no tap.
            if (x >= sx && x <= sx + spot.optDouble("w") && y >= sy && y <= sy + spot.optDouble("h")) {
                sentenceView.setText(spot.optString("text"));
                AudioPlayer.getInstance().play(new File(bookDir, spot.optString("audio")).getAbsolutePath());
                // Only the first matching spot in list order plays.
                return;
            }
        }
    }

    /** Turns a page, going on to the next or previous unit at a unit's end. */
    private void turn(int step) {
        JSONArray pages = currentUnit().optJSONArray("pages");
        int count = pages == null ? 0 : pages.length();
        int next = pageIndex + step;
        // Inside a unit only the page moves. In a 5-page unit next=5 goes to the next unit's first
        // page, and next=-1 goes to the previous unit's last page.
        if (next >= 0 && next < count) {
            pageIndex = next;
        } else if (next >= count && unitIndex + 1 < units.length()) {
            unitIndex++;
            pageIndex = 0;
        } else if (next < 0 && unitIndex > 0) {
            unitIndex--;
            JSONArray prev = currentUnit().optJSONArray("pages");
            pageIndex = prev == null ? 0 : Math.max(0, prev.length() - 1);
        } else {
            // On the first page of the first unit, or the last page of the last unit, nothing
            // changes and the audio keeps playing.
            return;
        }
        AudioPlayer.getInstance().stop();
        showPage();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.point_read_prev) {
            turn(-1);
        } else if (id == R.id.point_read_next) {
            turn(1);
        } else if (id == R.id.point_read_back) {
            finish();
        } else if (id == R.id.point_read_open_shelf) {
            // The shelf replaces the reader instead of stacking on top of it.
            ParentNavigator.openPointReadShelfDefault(this);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback when the screen leaves the foreground.
        AudioPlayer.getInstance().stop();
    }
}
