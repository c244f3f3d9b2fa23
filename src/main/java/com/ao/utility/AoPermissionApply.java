/*
 * Acts as a permission gate that another activity starts for a result. It takes the caller's class
 * name from getCallingActivity and asks AoPermissionBox which storage or media permissions that
 * caller still lacks, then requests them with request code 4. In the default path onResume drives
 * the flow: it makes one runtime request, and if permissions are still missing on the next resume,
 * it opens the app's system settings page and closes. When isChinaPermissionFlag is set, onCreate
 * instead shows an explanation table and an agree label that only becomes active after the user
 * scrolls to the bottom and a countdown ends. onRequestPermissionsResult then either relaunches
 * AoPlaybackActivity as a fresh task or finishes.
 */
package com.ao.utility;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ao.pixpro.R;
import com.ao.pixpro.playback.AoPlaybackActivity;

public class AoPermissionApply extends AppCompatActivity {

    /**
     * Created during field initialisation with this activity. The box only keeps the reference
     * here; its permission checks run later, from onCreate onwards, once the activity has a
     * context.
     */
    private AoPermissionBox mPermissionBox = new AoPermissionBox(this);
    /**
     * Marks that one runtime request has already been made in the default path. On the next
     * onResume with permissions still missing, the code opens the settings page instead of asking
     * again.
     */
    boolean askUserPermission = false;
    /**
     * Chooses between the explanation-table path and the default path. onCreate, onResume, onPause
     * and onRequestPermissionsResult each branch on it.
     */
    boolean isChinaPermissionFlag =false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ao_permission_apply);
        // The table and its listeners are built only when a calling activity exists and still
        // lacks permissions. Otherwise the layout is shown without them.
        if(isChinaPermissionFlag) {
            // 檢查權限是否已經被授權
            if (getCallingActivity() != null && !mPermissionBox.IsPermissionOK(getCallingActivity().getClassName())) {
                // 權限尚未授權，顯示權限說明表格
                TableLayout tableLayout = findViewById(R.id.table_layout);
                generateTableContent(tableLayout);
                syncScrollViews();
                ConstraintLayout tableConstraint = findViewById(R.id.table_constraint);
                tableConstraint.setBackground(ContextCompat.getDrawable(this, R.drawable.toolbar_border));
                // These fields must be assigned before setupScrollListener and
                // setupTextViewClickListener run, because both listeners read them.
                mainScrollView = findViewById(R.id.content_scrollView);
                bottomTextView = findViewById(R.id.bottom_textView);
                bottomTextViewUncheck = findViewById(R.id.bottom_textView_uncheck);

                setupScrollListener();
                setupTextViewClickListener();
            }
        }
        else
        {
            // In the default path no explanation is shown, so the header is hidden and the request
            // is left to onResume.
            findViewById(R.id.include_header).setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Twelve rows of four cells each. generateTableContent loops over exactly 12 rows and 4
     * columns, so adding or removing a row here needs that loop bound changed to match.
     */
    String[][] permissionsTable = {
            {"  \u8bbf\u95ee\u7f51\u7edc\u8fde\u63a5", "  \u7cfb\u7edf\u5f39\u51fa\u6743\u9650\uff0c\u9700\u7528\u6237\u672c\u4eba\u4e3b\n  \u52a8\u8fdb\u884c\u786e\u8ba4\u901a\u8fc7", "  \u5206\u4eab\u7167\u7247\u6216\u89c6\u9891", "  \u53ef\u4ee5\uff0c\u5173\u95ed\u540e\u4ec5\u5f71\u54cd\u90e8\u5206\u529f\u80fd"},
            {"  \u7f51\u7edc Wi-Fi", "  \u7cfb\u7edf\u5f39\u51fa\u6743\u9650\uff0c\u9700\u7528\u6237\u672c\u4eba\u4e3b\n  \u52a8\u8fdb\u884c\u786e\u8ba4\u901a\u8fc7", "  \u901a\u8fc7Wi-Fi\u8fde\u63a5\u76f8\u673a", "  \u53ef\u4ee5\uff0c\u5173\u95ed\u540e\u4ec5\u5f71\u54cd\u90e8\u5206\u529f\u80fd"},
            {"  \u8bbf\u95ee\u7c97\u7565\u4f4d\u7f6e\u3001\u7cbe\u786e\u4f4d\u7f6e", "  \u7cfb\u7edf\u5f39\u51fa\u6743\u9650\uff0c\u9700\u7528\u6237\u672c\u4eba\u4e3b\n  \u52a8\u8fdb\u884c\u786e\u8ba4\u901a\u8fc7", "  -\u6dfb\u52a0\u5730\u7406\u4fe1\u606f\u5230\u7167\u7247\u6216\u89c6\u9891\u5e76\n  \u53d1\u9001\u7ed9\u76f8\u673a\n  -\u5730\u7406\u4fe1\u606f\u4ec5\u4f1a\u5b58\u50a8\u5728\u7528\u6237\u7684\u667a\n  \u80fd\u8bbe\u5907\u548c\u76f8\u673a\u4e0a\n  -\u83b7\u53d6 WI-FI SSID \u4fe1\u606f\uff0c\u4ec5\u7528\u4e8e\n  \u663e\u793a\u5f53\u524d\u8fde\u63a5\u7f51\u8def", "  \u53ef\u4ee5\uff0c\u5173\u95ed\u540e\u4ec5\u5f71\u54cd\u90e8\u5206\u529f\u80fd"},
            {"  \u8bfb\u53d6\u3001\u5199\u5165\u5916\u7f6e\u5b58\u50a8\u5668", "\u7cfb\u7edf\u5f39\u51fa\u6743\u9650\uff0c\u9700\u7528\u6237\u672c\u4eba\u4e3b\n  \u52a8\u8fdb\u884c\u786e\u8ba4\u901a\u8fc7", "  \u83b7\u53d6 WI-FI SSID \u4fe1\u606f\uff0c\u4ec5\u7528\u4e8e\n  \u663e\u793a\u5f53\u524d\u8fde\u63a5\u7f51\u8def", "  \u53ef\u4ee5\uff0c\u4f46\u5173\u95ed\u540eAPP\u53ef\u80fd\u7121\u6cd5\n  \u6b63\u5e38\u542f\u52a8"},
            {"  \u9644\u8fd1\u8bbe\u5907", "  \u7cfb\u7edf\u5f39\u51fa\u6743\u9650\uff0c\u9700\u7528\u6237\u672c\u4eba\u4e3b\n  \u52a8\u8fdb\u884c\u786e\u8ba4\u901a\u8fc7", "  \u7372\u53d6 NFC Tag \u8cc7\u8a0a\u4e0e\u76f8\u673a\u8fde\u63a5", "  \u53ef\u4ee5\uff0c\u4f46\u5173\u95ed\u540eAPP\u53ef\u80fd\u7121\u6cd5\n  \u6b63\u5e38\u542f\u52a8"},
            {"  NFC\u8fd1\u8ddd\u79bb\u901a\u8baf\u64cd\u4f5c\n  (*\u90e8\u5206\u76f8\u673a\u673a\u578b\u65e0NFC\u529f\u80fd)", "  \u7cfb\u7edf\u5f39\u51fa\u6743\u9650\uff0c\u9700\u7528\u6237\u672c\u4eba\u4e3b\n  \u52a8\u8fdb\u884c\u786e\u8ba4\u901a\u8fc7", "  \u4ece\u76f8\u673a\u5411\u667a\u80fd\u8bbe\u5907\u5bfc\u5165\u7167\u7247\u6216\n  \u89c6\u9891", "\u53ef\u4ee5\uff0c\u4f46\u5173\u95ed\u540eAPP\u53ef\u80fd\u7121\u6cd5\n  \u5e38\u542f\u52a8"},
            {"  \u5a92\u4f53", "  \u7cfb\u7edf\u5f39\u51fa\u6743\u9650\u83b7\u53d6\u63d0\u793a\u7a97\u53e3\uff0c\n  \u9700\u7528\u6237\u672c\u4eba\u4e3b\u52a8\u8fdb\u884c\u786e\u8ba4\u901a\u8fc7", "  \u4ece\u76f8\u673a\u5411\u667a\u80fd\u8bbe\u5907\u5bfc\u5165\u7167\u7247\u6216\n  \u89c6\u9891", "  \u53ef\u4ee5\uff0c\u5173\u95ed\u540e\u4e0d\u5f71\u54cd\u529f\u80fd"},
            {"  \u901a\u77e5", "  \u7cfb\u7edf\u901a\u77e5\u7ba1\u7406", "  \u7cfb\u7edf\u81ea\u5e26\u7684\u6743\u9650\uff0c\u5f00\u542f\u6216\u5173\u95ed\n \u6743\u9650\u4e0d\u5f71\u54cdAPP\u529f\u80fd", "  \u53ef\u4ee5\uff0c\u5173\u95ed\u540e\u4e0d\u5f71\u54cd\u529f\u80fd"},
            {"  \u684c\u9762\u6377\u5f84", "  \u7cfb\u7edf\u5176\u4ed6\u6b0a\u9650\u7ba1\u7406\uff0c\u7528\u6237\u53ef\u4ee5\n  \u9078\u64c7\u662f\u5426\u958b\u555f", "  \u7cfb\u7edf\u81ea\u5e26\u7684\u6743\u9650\uff0c\u5f00\u542f\u6216\u5173\u95ed\n  \u6743\u9650\u4e0d\u5f71\u54cdAPP\u529f\u80fd", "  \u53ef\u4ee5\uff0c\u5173\u95ed\u540e\u4e0d\u5f71\u54cd\u529f\u80fd"},
            {"  \u9501\u5b9a\u5c4f\u5e55\u663e\u793a", "  \u7cfb\u7edf\u5176\u4ed6\u6b0a\u9650\u7ba1\u7406\uff0c\u7528\u6237\u53ef\u4ee5\n  \u9078\u64c7\u662f\u5426\u958b\u555f", "  \u7cfb\u7edf\u81ea\u5e26\u7684\u6743\u9650\uff0c\u5f00\u542f\u6216\u5173\u95ed\n  \u6743\u9650\u4e0d\u5f71\u54cdAPP\u529f\u80fd", "  \u53ef\u4ee5\uff0c\u5173\u95ed\u540e\u4e0d\u5f71\u54cd\u529f\u80fd"},
            {"  \u540e\u53f0\u5f39\u51fa\u4ecb\u9762", "  \u7cfb\u7edf\u5176\u4ed6\u6b0a\u9650\u7ba1\u7406\uff0c\u7528\u6237\u53ef\u4ee5\n  \u9078\u64c7\u662f\u5426\u958b\u555f", "  \u7cfb\u7edf\u81ea\u5e26\u7684\u6743\u9650\uff0c\u5f00\u542f\u6216\u5173\u95ed\n  \u6743\u9650\u4e0d\u5f71\u54cdAPP\u529f\u80fd", "  \u53ef\u4ee5\uff0c\u5173\u95ed\u540e\u4e0d\u5f71\u54cd\u529f\u80fd"},
            {"  \u663e\u793a\u6d6e\u52d5\u8cc7\u8a0a\u6846", "  \u7cfb\u7edf\u5176\u4ed6\u6b0a\u9650\u7ba1\u7406\uff0c\u7528\u6237\u53ef\u4ee5\n  \u9078\u64c7\u662f\u5426\u958b\u555f", "  \u7cfb\u7edf\u81ea\u5e26\u7684\u6743\u9650\uff0c\u5f00\u542f\u6216\u5173\u95ed\n  \u6743\u9650\u4e0d\u5f71\u54cdAPP\u529f\u80fd", "  \u53ef\u4ee5\uff0c\u5173\u95ed\u540e\u4e0d\u5f71\u54cd\u529f\u80fd"}
    };

    /**
     * Keeps the header row and the table body aligned horizontally while either one is scrolled.
     */
    private void syncScrollViews() {
        HorizontalScrollView scrollView1 = findViewById(R.id.header_scroll);
        HorizontalScrollView scrollView2 = findViewById(R.id.content_scroll);


        // Only the horizontal offset is mirrored. When scrollTo targets the position the other
        // view already has, no scroll change is reported, so the two listeners do not keep
        // triggering each other.
        scrollView2.setOnScrollChangeListener((view, scrollX, scrollY, oldScrollX, oldScrollY) -> scrollView1.scrollTo(scrollX, 0));
        scrollView1.setOnScrollChangeListener((view, scrollX, scrollY, oldScrollX, oldScrollY) -> scrollView2.scrollTo(scrollX, 0));
    }

    /**
     * Converts density-independent units to pixels, rounding to the nearest pixel. For example, at
     * density 2.0, dp(150) gives 150*2+0.5 = 300.5, which truncates to 300.
     */
    private int dp(int dp) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private void generateTableContent(TableLayout tableLayout) {
        int columns = 4;

        int columnWidth = dp(150);
        int defaultRowHeight = dp(80);

        // The row count is fixed at 12 and indexes permissionsTable directly, so the array needs
        // at least 12 rows of 4 entries.
        for (int i = 0; i < 12; i++) {
            TableRow tableRow = new TableRow(this);

            // Row 2 holds the longest cell texts and gets 108dp, row 3 gets 50dp, and every other
            // row uses the 80dp default. The same height is used for each cell and for the row
            // itself.
            int rowHeight = (i == 2) ? dp(108) : (i == 3) ? dp(50) : defaultRowHeight;

            for (int j = 0; j < columns; j++) {
                TextView textView = new TextView(this);
                textView.setLayoutParams(new TableRow.LayoutParams(columnWidth, rowHeight));
                textView.setText(permissionsTable[i][j]);
                // The first column, the permission name, is black and the three description
                // columns are grey.
                textView.setTextColor(j == 0 ? Color.BLACK : Color.parseColor("#5D5D5D"));
                textView.setTextSize(10);
                // Padding values are raw pixels and are not passed through dp, unlike the widths
                // and heights.
                textView.setPadding(12, 24, 0, 0);
                textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                textView.setBackgroundResource(R.drawable.cell_border);
                tableRow.addView(textView);
            }
            tableRow.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, rowHeight));
            tableRow.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            tableLayout.addView(tableRow);
        }
    }

    TextView bottomTextView = null;
    TextView bottomTextViewUncheck = null;

    /**
     * Seconds left on the countdown shown in bottomTextView. startCountdown resets it to 5.
     */
    private int countdownTime = 5;
    /**
     * Set while countdown ticks are pending, so repeated scroll events at the bottom do not start
     * a second countdown.
     */
    private boolean isCountingDown = false;
    /**
     * Created on the thread that builds the activity, so posted countdown ticks run on that
     * thread's looper.
     */
    private Handler countdownHandler = new Handler();

    private void setupTextViewClickListener() {
        // The agree label only acts once its text equals the final label set by completeCountdown.
        // Taps during the countdown, while it reads as a number of seconds, do nothing.
        bottomTextView.setOnClickListener(v -> {
            String buttonText = bottomTextView.getText().toString();
            if (buttonText.equals("已详阅并同意")) {
                // Requests again only if the caller still lacks permissions. The result arrives in
                // onRequestPermissionsResult with code 4.
                if (!mPermissionBox.IsPermissionOK(getCallingActivity().getClassName())) {
                        mPermissionBox.PermissionApply(getCallingActivity().getClassName());
                }
            }
        });
        // Declining records the refusal in the private preferences file and closes this screen
        // without requesting anything.
        bottomTextViewUncheck.setOnClickListener(v->{
            SharedPreferences sharedPreferences = getSharedPreferences("China_Version", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("permission_denied", true);  // 保存權限被拒絕的狀態
            // commit writes synchronously, so the refusal flag is stored before finish runs.
            editor.commit();
            finish();
        });
    }

    ScrollView mainScrollView = null;
    private void setupScrollListener() {
        // Fires on every scroll change of the main content. It starts the countdown only when the
        // label is not yet the agree text, the view is at the bottom and no countdown is already
        // running.
        mainScrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
            String buttonText = bottomTextView.getText().toString();
            // Whitespace is stripped before comparing, so a label with added spaces or line breaks
            // still counts as the agree text.
            String checkText = buttonText.replaceAll("\\s+","");
            if (!checkText.equals("已详阅并同意")) {
                if (isScrollAtBottom(mainScrollView)) {
                    if (!isCountingDown) {
                        startCountdown();
                    }
                }
            }
        });
    }

    private boolean isScrollAtBottom(ScrollView scrollView) {
        View contentView = scrollView.getChildAt(0);
        // At the bottom when the visible bottom edge reaches the child's height. For example,
        // child 2000px, view 800px and scrollY 1200 gives 2000 >= 2000, which is true. A
        // ScrollView with no child is never at the bottom.
        return contentView != null && scrollView.getScrollY() + scrollView.getHeight() >= contentView.getHeight();
    }

    /**
     * Shows "5" at once, then one tick per second: the ticks at 1 to 5 seconds show 4, 3, 2, 1 and
     * 0, and the tick at 6 seconds calls completeCountdown. The label therefore becomes tappable
     * about six seconds after the bottom is reached.
     */
    private void startCountdown() {
        isCountingDown = true;
        countdownTime = 5;
        updateCountdownText();
        countdownHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (countdownTime > 0) {
                    countdownTime--;
                    updateCountdownText();
                    // The runnable reposts itself. stopCountdown removes it from the handler to
                    // end the chain early.
                    countdownHandler.postDelayed(this, 1000);
                } else {
                    completeCountdown();
                }
            }
        }, 1000);
    }

    private void updateCountdownText() {
        runOnUiThread(() -> bottomTextView.setText(countdownTime + " 秒"));
    }

    /**
     * Clearing isCountingDown lets a later scroll to the bottom start a new countdown, but the
     * scroll listener skips that once the label holds the agree text.
     */
    private void completeCountdown() {
        isCountingDown = false;
        runOnUiThread(() -> bottomTextView.setText("已详阅并同意"));
    }
    @Override
    protected void onResume() {
        // Runs on first start and again each time the system permission dialog or a settings
        // screen returns to this activity. That repetition is what advances the default flow.
        super.onResume();
        if(isChinaPermissionFlag) {
            // 檢查權限是否已經被授權
            if (!isChinaPermissionFlag && !toShowMessage)
            {
                // When the box reports that special permission is needed, the write-settings
                // screen for this package is opened and the method returns before any runtime
                // request.
                if(mPermissionBox.IsNeedSpecialPermission())
                {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                    return;
                }
                // Without a calling activity there is no class name to look up, so nothing is
                // requested.
                if( getCallingActivity() == null)
                    return;
                if (!mPermissionBox.IsPermissionOK(getCallingActivity().getClassName())) {
                        mPermissionBox.PermissionApply(getCallingActivity().getClassName());
                }
            }
        }
        else {

            if(mPermissionBox.IsNeedSpecialPermission())
            {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
                return;
            }
            // 檢查權限是否已經被授權
            if( getCallingActivity() == null)
                return;
            if(!mPermissionBox.IsPermissionOK(getCallingActivity().getClassName())) {
                // Second resume with permissions still missing: the runtime dialog has already
                // been shown once, so the app details settings page is opened and this screen
                // closes.
                if (askUserPermission) {
                    Log.d("TAG", "askUserPermission = " + askUserPermission);
                    Uri uri = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                    startActivity(intent);
                    finish();
                } else {
                    Log.d("TAG", "onResume: ask permission testAsk = " + askUserPermission);
                    // Set before the request so that the resume following the dialog takes the
                    // settings branch if the user did not grant everything.
                    askUserPermission = true;
                    mPermissionBox.PermissionApply(getCallingActivity().getClassName());
                }
            }
        }
    }
    /**
     * Handles the result of PermissionApply. In the default path it relaunches playback or
     * finishes once everything is granted. Otherwise it stays open, and the following onResume
     * sends the user to settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int result[]) {
        super.onRequestPermissionsResult(requestCode, permissions, result);

        switch (requestCode) {
            case 4: // request code used by AoPermissionBox.PermissionApply
                if(isChinaPermissionFlag)
                {
                    //-- 1. 是否拒絕且不再顯示詢問
                    if (permissions.length > 0 && result[0] == PackageManager.PERMISSION_DENIED)
                    {
                        // A denied first permission with no rationale to show means the system
                        // will not show the dialog again. The refusal is stored and playback is
                        // relaunched instead of waiting on this screen.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this,permissions[0]))
                        {
                            Toast.makeText(this, "请至应用程式设定，开启权限。", Toast.LENGTH_LONG).show();
                            SharedPreferences sharedPreferences = getSharedPreferences("China_Version", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean("permission_denied", true);  // 保存權限被拒絕的狀態
                            editor.commit();
                            restartPB();
                            return;
                        }
                    }
                    //-- 2. 判斷是否全部都允許權限
                    boolean isAllow = true;
                    // Any single non-granted entry makes isAllow false. An empty result array
                    // leaves it true, which is why the check below also requires at least one
                    // permission.
                    for (int per : result) {
                        if (per != PackageManager.PERMISSION_GRANTED) {
                            isAllow = false;
                            break;
                        }
                    }
                    if( permissions.length > 0 && isAllow )
                    {
                        if(getCallingActivity().getClassName().equalsIgnoreCase(AoPlaybackActivity.class.getName())) {
                            restartPB();
                        }
                        else {
                            finish();
                        }
                    }
                }
                else
                {
                    // When the caller is AoPlaybackActivity, playback is relaunched whatever was
                    // granted. Any other caller is finished only once the box reports all of its
                    // permissions present.
                    if(getCallingActivity().getClassName().equalsIgnoreCase(AoPlaybackActivity.class.getName())) {
                        restartPB();
                    }
                    else {
                        if (mPermissionBox.IsPermissionOK( getCallingActivity().getClassName() )) {
                            finish();
                        }
                    }
                }
                break;
        }
    }

    private void restartPB()
    {
        Intent intent = new Intent(this, AoPlaybackActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the current task, including this screen and
        // its caller, and starts AoPlaybackActivity as the new root.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }

    /**
     * Reset on every pause. onResume reads it only on the flag path.
     */
    private boolean toShowMessage = false;
    @Override
    protected void onPause() {
        super.onPause();
        if(isChinaPermissionFlag) {
            // Leaving the screen cancels pending countdown ticks and makes the label immediately
            // tappable on return, so the user does not have to scroll and wait again.
            stopCountdown();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bottomTextView.setText("已详阅并同意");
                    isCountingDown = false;
                }
            });
        }
        toShowMessage = false;
    }

    private void stopCountdown() {
        // Passing null removes every pending callback and message on this handler, which includes
        // the self-reposting countdown tick.
        countdownHandler.removeCallbacksAndMessages(null);
    }
}
