/*
 * Builds one page of a control panel from a JSON layout file and keeps its widgets in step with
 * device status reports. refresh reads ui.mui under the fragment's root directory, picks the page
 * whose uuid matches mUuid, and turns each of that page's data entries into a view scaled from the
 * design canvas (graphicsWidth by graphicsHeight) to mWidth by mHeight. While building, widgets
 * are registered in string-keyed maps whose keys come from their command objects, and the
 * onUpdateStatus methods rebuild the same key strings to find and update them. Taps and slider
 * releases turn stored command objects into requests through getCmdObject and send them with
 * UControl.
 */
package com.renvatro.ucontrol.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.e.library.http.EStatus;
import com.e.library.listener.EListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UHandler;
import com.renvatro.ucontrol.adapter.MenuBoardAdapter;
import com.renvatro.ucontrol.control.SceneExecutor;
import com.renvatro.ucontrol.control.ULighting;
import com.renvatro.ucontrol.fragment.ComponentsFragment;
import com.renvatro.ucontrol.models.Status;
import com.renvatro.ucontrol.utils.FileUtils;
import com.renvatro.ucontrol.utils.Utils;
import com.renvatro.ucontrol.widget.ColorPicker.ColorPickerView;
import com.renvatro.ucontrol.ws.UControl;
import com.socks.library.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the generated page. setWidth, setHeight, setUuid and setFragment must be called before
 * onCreate or refresh, because refresh dereferences mFragment and every size is scaled by mWidth
 * and mHeight, which stay 0 until set.
 */
public class ComponentsView extends RelativeLayout {
    /**
     * Log tag passed to KLog while the layout file is located.
     */
    private final String TAG = ComponentsView.class.getSimpleName();

    /**
     * The one- and two-argument constructors end here; nothing is built at construction time, all
     * views are created later by refresh.
     */
    public ComponentsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ComponentsView(Context context) {
        this(context, null);
    }

    public ComponentsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Target pixel size of the drawing area. Every design coordinate is multiplied by these and
     * divided by graphicsWidth or graphicsHeight, so while they are 0 every scaled position and
     * size is 0.
     */
    private int mWidth, mHeight;

    public void setWidth(int width) {
        mWidth = width;
    }

    public void setHeight(int height) {
        mHeight = height;
    }
    /**
     * Uuid of the page to build. The value "allMainPageId" is a request for the main page and is
     * replaced inside refresh by the real main page uuid, or by the first page's uuid when the
     * file names no main page.
     */
    private String mUuid;
    public void setUuid(String uuid) {
        mUuid = uuid;
    }
    /**
     * Supplies ROOT_DIR, the activity used for title and navigation, the page background and
     * page-to-page navigation; refresh and the click handlers all go through it.
     */
    private ComponentsFragment mFragment;

    public void setFragment(ComponentsFragment fragment) {
        mFragment = fragment;
    }

    /**
     * Layer containers keyed by layerUuid, filled by createLayer. A component with owningLayerUuid
     * is added into its layer only if the layer is already here, so a layer entry must come
     * earlier in the data array than its children; otherwise the child is not added anywhere.
     */
    private ArrayMap<String, View> mViews = new ArrayMap<>();
    /**
     * Registry from key string to widget, read by every status update. Keys come from
     * key(JsonObject) (for example "device_id:5;channel:2;funName:light_dimming"), from connect
     * uuids, from "device_id:N;text_type:T" strings for info texts, and from controlUuid for
     * exclusive lock buttons. A later put with the same key replaces the earlier view.
     */
    private ArrayMap<String, View> mAllViews = new ArrayMap<>();
    /**
     * Maps a connectUuid from the layout to the widget's key in mAllViews, so a ConnectInfo link
     * between two connect uuids can be resolved to the two views. Text components map their
     * connectUuid to itself.
     */
    private ArrayMap<String, String> mConnects = new ArrayMap<>();
    /**
     * Links between widgets from the file's connectInfo array; replaced on each refresh and read
     * when a slider, button or status update must find its partner widget.
     */
    private List<ConnectInfo> connectInfo_list = new ArrayList<>();
    /**
     * Pop-up panels keyed by the cmdId of their first CMDINFO entry. They start hidden, a button
     * with a matching localCmdIdList shows one, and hideDialog hides them all.
     */
    private ArrayMap<String, View> mDialogViews = new ArrayMap<>();

    /**
     * Asks for a fresh status report whenever the host resumes, so widgets that were built earlier
     * get current device state again.
     */
    public void onResume() {
        getPiStatus();
    }

    private void getPiStatus() {
        UControl.with().getPiStatus();
    }

    /**
     * Pushes the cached page name to the activity; mTitle is only set by refresh, so calling this
     * before a refresh passes null.
     */
    public void setTitle() {
        mFragment.activity().title(mTitle);
    }

    private String mResDir, mTitle;
    private String mBackground;
    /**
     * Boxed flags that refresh tests with ! and if; they are given values in the initializer below
     * so unboxing never meets null before the first refresh.
     */
    private Boolean isMainPage, isFirstPage;

    {
        // Runs as part of every constructor, before refresh can read the flags.
        isMainPage = isFirstPage = false;
    }

    /**
     * Prepares uHandler for the given fragment before the first build; refresh itself ends by
     * requesting device status, so the handler is set up before any reply can arrive.
     */
    public void onCreate(Fragment fragment) {
        uHandler.disableGetPiStatus();
        uHandler.onCreate(fragment);
        refresh();
    }

    /**
     * Drops every child view and empties the view, connect, link and dialog registries, so keys
     * from a previous build cannot point at detached views after the page is rebuilt.
     */
    private void clear(){

        this.removeAllViews();
        mViews.clear();
        mAllViews.clear();
        mConnects.clear();
        connectInfo_list.clear();
        mDialogViews.clear();

    }
    /**
     * Rebuilds the page from scratch: clears old views, reads and parses the layout file, resolves
     * which page to show, sets title, navigation and background, creates that page's components in
     * file order and finally requests device status so the new registry can be filled.
     */
    public void refresh() {
        clear();

        // Reset because refresh can run more than once on the same view and the flags decide the
        // navigation button below.
        isMainPage = isFirstPage = false;
        // Relative resource folder; the image loaders later prefix it with FileUtils.dir() and
        // append a file name with its colons removed.
        mResDir = "/" + mFragment.ROOT_DIR + "/resource/";

        KLog.i(TAG, "mResDir = " + mResDir);

        // json stays null when reading fails; the exception is only printed, and the empty check
        // below then leaves the page blank after clear.
        String muiFilePath, json = null;
        try {
            muiFilePath = FileUtils.append(mFragment.ROOT_DIR + "/ui.mui");
            KLog.i(TAG, "muiFilePath = " + muiFilePath);
            json = FileUtils.string(new File(muiFilePath));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(json))
            return;

        // The keys read here must all exist in the file: a missing GraphicsItemInfo,
        // cousomPageInfo, backgroundInfo, data, connectInfo or size entry makes get return null
        // and the chained call throws. The page array name is spelled as the file format spells
        // it.
        JsonParser parser = new JsonParser();
        JsonObject graphics_object = parser.parse(json).getAsJsonObject();
        JsonObject graphicsitem_object = graphics_object.get("GraphicsItemInfo").getAsJsonObject();
        JsonArray page_array = graphicsitem_object.get("cousomPageInfo").getAsJsonArray();
        JsonObject background_object = graphicsitem_object.get("backgroundInfo").getAsJsonObject();
        JsonArray data_array = graphicsitem_object.getAsJsonArray("data");
        // Links are converted through their JSON text into ConnectInfo objects, replacing the list
        // cleared above.
        connectInfo_list = Utils.toList(graphicsitem_object.getAsJsonArray("connectInfo").toString(), ConnectInfo.class);
        // Design canvas size that every layout value was authored against; these are the divisors
        // of all scaling, so a 0 in the file throws ArithmeticException on the first scaled size.
        graphicsWidth = graphicsitem_object.get("graphicsWidth").getAsInt();
        graphicsHeight = graphicsitem_object.get("graphicsHeight").getAsInt();

        // The full page list goes to the activity regardless of which page is shown.
        mFragment.activity().setPages(page_array);

        String mainPageUuid = graphicsitem_object.get("mainPageUuid").getAsString();
        // "allMainPageId" asks for the main page. When mainPageUuid is empty the first entry of
        // the page array is used instead, its title is set right away and isFirstPage skips the
        // title search below; this needs at least one page in the array.
        if (TextUtils.equals(mUuid, "allMainPageId")) {
            mUuid = mainPageUuid;

            if (TextUtils.equals(mainPageUuid, "")) {
                JsonObject firstPageObject = page_array.get(0).getAsJsonObject();
                mUuid = firstPageObject.get("pageUuid").getAsString();
                mTitle = firstPageObject.get("pageName").getAsString();
                mFragment.activity().title(mTitle);
                isFirstPage = true;
            }

            // A main page shows the menu button rather than a back button.
            mFragment.activity().navMenu();
            isMainPage = true;
        }

        // Background name for the chosen page; backgroundInfo must hold an entry for this uuid,
        // since get returns null for a missing one and getAsString is then called on it.
        if (!TextUtils.isEmpty(mUuid))
            mBackground = background_object.get(mUuid).getAsString();

        // Finds the page entry with the chosen uuid to set its title; a page equal to mainPageUuid
        // counts as the main page even when reached by its own uuid, so it too gets the menu
        // button instead of back.
        if (!isFirstPage) {
            for (int i = 0; i < page_array.size(); i++) {
                JsonObject pageObject = page_array.get(i).getAsJsonObject();
                String uuid = pageObject.get("pageUuid").getAsString();
                if (TextUtils.equals(mUuid, uuid)) {
                    mTitle = pageObject.get("pageName").getAsString();
                    mFragment.activity().title(mTitle);

                    if (TextUtils.equals(mUuid, mainPageUuid))
                        isMainPage = true;
                }
            }

            if (!isMainPage) {
                mFragment.activity().navBack();
            }else{
                mFragment.activity().navMenu();
            }
        }

        // Background is applied before components are created; it is set even when mBackground is
        // still null from a previous state.
        mFragment.setBackground(mBackground, mResDir);

        // Only data entries whose uuid matches the page uuid are built, in array order; that order
        // matters because layers must exist before their children look them up in mViews.
        for (int i = 0; i < data_array.size(); i++) {
            JsonObject data_item = data_array.get(i).getAsJsonObject();
            if (TextUtils.equals(data_item.get("uuid").getAsString(), mUuid))
                pageView(data_item);
        }

        // Status is requested after building so replies can find their widgets in mAllViews.
        getPiStatus();
    }



    /**
     * Wraps one component in a full-width RelativeLayout and dispatches on its type: 1 button, 2
     * slider, 3 text, 4 image, 5 colour pan, 7 slider button board, 9 button container, 10 layer.
     * Any other type leaves the wrapper empty but it is still added. Components placed into a
     * layer also leave their wrapper empty.
     */
    private void pageView(JsonObject data_item) {
        RelativeLayout linear = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        linear.setLayoutParams(params);

        if (data_item.get("type").getAsInt() == 1) {
            createButton(data_item, linear);
        }
        if (data_item.get("type").getAsInt() == 2) {
            createSeekbar(data_item, linear);
        }
        if (data_item.get("type").getAsInt() == 3) {
            createText(data_item, linear);
        }
        if (data_item.get("type").getAsInt() == 4) {
            createImage(data_item, linear);
        }
        if (data_item.get("type").getAsInt() == 5) {
            createColorPan(data_item, linear);
        }
        if (data_item.get("type").getAsInt() == 7) {
            createSliderButtonBoard(data_item, linear);
        }
        if (data_item.get("type").getAsInt() == 9) {
            createButtonContainer(data_item, linear);
        }
        if (data_item.get("type").getAsInt() == 10) {
            createLayer(data_item, linear);
        }
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; children inside are positioned
        // by top and left margins from getParams.
        addView(linear, -1, -2);
    }

    /**
     * Command key (from key(data_item)) to controlUuid for exclusive lock buttons. Those buttons
     * sit in mAllViews under their controlUuid, so code that knows only a command key, such as
     * "…;funName:aircondition_model;cmd:2", goes through this map first.
     */
    private ArrayMap<String, String> mLockInfos = new ArrayMap<>();
    /**
     * controlUuid to lockedGroupId, used by lockChanged_1 to find every button of the same
     * exclusive group.
     */
    private ArrayMap<String, Integer> mLockGroupInfos = new ArrayMap<>();

    /**
     * Device type codes compared with each item's cmdDeviceType; they choose how keys are built,
     * how requests are shaped in getCmdObject and which UControl call sends them.
     */
    private int TYPE_ACCESSCONTROL = 1;
    private int TYPE_AMPLIFIER = 2;
    private int TYPE_BGMUSIC = 3;
    private int TYPE_BLURAY = 4;
    private int TYPE_TV = 5;
    private int TYPE_CONDITIONER = 6;
    private int TYPE_CURTAIN = 7;
    private int TYPE_DISPLAY = 9;
    private int TYPE_HEATING = 10;
    private int TYPE_DEHUM = 8;
    private int TYPE_LIGHTING = 11;
    private int TYPE_NEWWIND = 12;
    private int TYPE_SCENE = 13;
    private int TYPE_COMMON = 14;
    private int TYPE_TV_FAVORITE = 15;

    /**
     * Adds a button component: itemLockState 2 gives a momentary button from newButton, 1 a toggle
     * and 0 an exclusive group button from newLockButton. The button goes into its owning layer or
     * into the page wrapper, and if it has a device type it is registered for status updates.
     */
    private void createButton(JsonObject data_item, RelativeLayout linear) {

        View slidingButton = null;
        int lockState = data_item.get("itemLockState").getAsInt();
        if (lockState == 2) {
            slidingButton = newButton(data_item);
        } else if (lockState == 1 || lockState == 0) {
            slidingButton = newLockButton(data_item);
        }
        // Scaled size and position; inside a layer the margins are taken from the layer's top-left
        // corner instead of the page's.
        RelativeLayout.LayoutParams layoutParams = getParams(data_item);

        if (data_item.has("owningLayerUuid")) {
            String layerUuid = data_item.get("owningLayerUuid").getAsString();
            if (mViews.containsKey(layerUuid)) {
                RelativeLayout childLinear = (RelativeLayout) mViews.get(layerUuid);
                childLinear.addView(slidingButton, layoutParams);
            }
        } else
            linear.addView(slidingButton, layoutParams);

        // Only buttons bound to a device are registered; navigation-only buttons have no
        // cmdDeviceType and never receive status.
        if (data_item.has("cmdDeviceType")) {
            String key;
            // For an exclusive button the command key is kept in mLockInfos and the group id in
            // mLockGroupInfos, so mode and fan-speed updates can find the button and lockChanged_1
            // can clear its siblings.
            if (lockState == 0) {

                String uuid = data_item.get("controlUuid").getAsString();
                int lockedGroupId = data_item.get("lockedGroupId").getAsInt();
                String lockKey = key(data_item);
                mLockInfos.put(lockKey, uuid);
                mLockGroupInfos.put(uuid, lockedGroupId);
                // lock buttons are registered under their control uuid
                key = uuid;

            } else {
                key = key(data_item);
            }

            // A null or empty key means the command is one that status updates never address (for
            // example an amplifier command other than power or mute), so the button is left
            // unregistered.
            if (!TextUtils.isEmpty(key)) {

                // Registration under this key lets powerChanged and onUpdateStatus reach the
                // button later; the connect entry lets linked widgets resolve it.
                mAllViews.put(key, slidingButton);

                if (data_item.has("connectUuid")) {
                    mConnects.put(data_item.get("connectUuid").getAsString(), key);
                }
                int type = data_item.get("cmdDeviceType").getAsInt();
                String pressSendCmd = data_item.get("pressSendCmd").getAsString();
                // For climate devices every button except the power one starts with its root view
                // not clickable; powerChanged later sets clickable state from the power state. &&
                // binds tighter than ||, so each type is paired with its own power command name.
                if (type == TYPE_CONDITIONER && !TextUtils.equals(pressSendCmd, "aircondition_power")
                        || type == TYPE_NEWWIND && !TextUtils.equals(pressSendCmd, "newWind_power")
                        || type == TYPE_HEATING && !TextUtils.equals(pressSendCmd, "heating_power")
                        || type == TYPE_DEHUM && !TextUtils.equals(pressSendCmd, "dehumidification_power")) {
                    slidingButton.setClickable(false);
                }
            }
        }
    }

    /**
     * Builds a labelled slider. The range is maxValue − minValue and the real value is progress +
     * minValue. The command is sent only when the finger lifts, and the view tag may carry the
     * command JSON so a linked slider or a status update can reuse it.
     */
    private View newSeekbar(JsonObject data_item) {
        View component = LayoutInflater.from(getContext()).inflate(R.layout.item_seekbar_component, null);
        TextView tv_percent = component.findViewById(R.id.tv_percent);
        SeekBar bsb_progress = component.findViewById(R.id.bsb_progress);

        if (data_item.has("title"))
            tv_percent.setText(data_item.get("title").getAsString());
        else
            tv_percent.setVisibility(View.GONE);

        // Text size comes from the second comma-separated field of the font string, through
        // getFont.
        String fontString = data_item.get("font").getAsString();
        tv_percent.setTextSize(getFont(fontString));
        tv_percent.setTextColor(Color.argb(data_item.get("textColorAlpha").getAsInt(),
                data_item.get("textColorRed").getAsInt(),
                data_item.get("textColorGreen").getAsInt(),
                data_item.get("textColorBlue").getAsInt()));
        tv_percent.setGravity(Gravity.CENTER);

        int handerColorAlpha = data_item.get("handerColorAlpha").getAsInt();
        int handerColorRed = data_item.get("handerColorRed").getAsInt();
        int handerColorGreen = data_item.get("handerColorGreen").getAsInt();
        int handerColorBlue = data_item.get("handerColorBlue").getAsInt();

        // Layer 1 of the progress drawable is recoloured with the handle colour in SRC mode,
        // replacing its pixels; the thumb uses SRC_ATOP so its shape is kept while its colour
        // changes.
        LayerDrawable progressDrawable = (LayerDrawable) bsb_progress.getProgressDrawable();
        progressDrawable.getDrawable(1).setColorFilter(
                Color.argb(handerColorAlpha, handerColorRed, handerColorGreen, handerColorBlue), PorterDuff.Mode.SRC);
        bsb_progress.getThumb().setColorFilter(
                Color.argb(handerColorAlpha, handerColorRed, handerColorGreen, handerColorBlue), PorterDuff.Mode.SRC_ATOP);
        bsb_progress.invalidate();

        // cmdInfoObject, maxValue and minValue are read before the has check, so all three must be
        // present. Example: min 3000 and max 6000 give a 0–3000 slider whose value is progress +
        // 3000.
        JsonObject cmdObject = data_item.get("cmdInfoObject").getAsJsonObject();
        int maxValue = data_item.get("maxValue").getAsInt();
        int minValue = data_item.get("minValue").getAsInt();
        if (data_item.has("maxValue"))
            bsb_progress.setMax(maxValue - minValue);

        // A linked lighting slider stores its command in the tag, starting at level = minValue, so
        // a partner slider can send this light's last level along with its own.
        if (data_item.has("connectUuid")) {
            if (data_item.get("cmdDeviceType").getAsInt() == TYPE_LIGHTING)
                cmdObject.addProperty("level", minValue);
            component.setTag(cmdObject.toString());
        }

        // Generic analog sliders show an initial 0 in the chosen display format; display_type 1
        // disables dragging and 2 hides the bar while keeping its space, so the widget then only
        // reports status.
        if (data_item.get("cmdDeviceType").getAsInt() == TYPE_COMMON) {
            setvalue(tv_percent, 0, cmdObject.get("display1_type").getAsInt(), maxValue);
            int display_type = cmdObject.get("display_type").getAsInt();
            if (display_type == 1)
                bsb_progress.setEnabled(false);
            else if (display_type == 2)
                bsb_progress.setVisibility(View.INVISIBLE);
            // The tag keeps display1_type so onUpdateStatus(EStatus) can format later values the
            // same way.
            component.setTag(cmdObject.toString());
        }

        bsb_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                List<JsonObject> list = new ArrayList<>();
                if (data_item.has("cmdDeviceType")) {
                    int type = data_item.get("cmdDeviceType").getAsInt();
                    String device = null;
                    // Conditioner sliders send the raw progress as the set temperature and show it
                    // with °C; minValue is not added here.
                    if (type == TYPE_CONDITIONER) {
                        tv_percent.setText(seekBar.getProgress() + "°C");
                        JsonObject save = getCmdObject(cmdObject, TYPE_CONDITIONER);
                        save.addProperty("cmd", seekBar.getProgress());
                        list.add(save);
                        device = "conditioner";
                    } else if (type == TYPE_LIGHTING) {
                        // level is the slider value in real units. At 3000 and above it is shown
                        // as a raw number and converted with ULighting.cto255 before sending;
                        // below it is shown as a percentage of 255. Example: progress 40 with min
                        // 0 sends level 40 and shows 16%.
                        int level = seekBar.getProgress() + minValue;
                        if (level >= 3000)
                            tv_percent.setText("" + level);
                        else
                            percent(tv_percent, level);

                        // the first connected lighting seekbar is sent along with this one
                        if (data_item.has("connectUuid")) {
                            String connectUuid = data_item.get("connectUuid").getAsString();
                            // A link counts when this slider is at either end and
                            // controlConnectType is 0 or 2; only type 0 adds the partner's
                            // command. The partner's command comes from its tag, so it carries the
                            // level that partner last stored.
                            for (ConnectInfo connectInfo : connectInfo_list) {
                                String connectedKey = null;
                                if (TextUtils.equals(connectUuid, connectInfo.startConnectID)
                                        && (connectInfo.controlConnectType == 0 || connectInfo.controlConnectType == 2)) {
                                    connectedKey = mConnects.get(connectInfo.endConnectID);
                                } else if (TextUtils.equals(connectUuid, connectInfo.endConnectID)
                                        && (connectInfo.controlConnectType == 0 || connectInfo.controlConnectType == 2)) {
                                    connectedKey = mConnects.get(connectInfo.startConnectID);
                                }
                                if (connectedKey != null) {
                                    // The partner's key must be registered in mAllViews, because
                                    // the view is used straight from get.
                                    Object tag = mAllViews.get(connectedKey).getTag();
                                    if (tag != null) {
                                        JsonObject connectedObject = new JsonParser().parse(tag.toString()).getAsJsonObject();
                                        if (connectInfo.controlConnectType == 0)
                                            list.add(getCmdObject(connectedObject, TYPE_LIGHTING));
                                    }
                                    break;
                                }
                            }
                        }

                        // The converted level is written into the request and into cmdObject
                        // itself, and for linked sliders back into the tag, so a later partner
                        // send or status update sees the latest level.
                        if (level >= 3000)
                            level = ULighting.cto255(level);
                        JsonObject save = getCmdObject(cmdObject, TYPE_LIGHTING);
                        save.addProperty("level", level);
                        cmdObject.addProperty("level", level);
                        list.add(save);
                        if (data_item.has("connectUuid"))
                            component.setTag(cmdObject.toString());
                        device = "lighting";
                    } else if (type == TYPE_CURTAIN) {
                        percent(tv_percent, seekBar.getProgress());
                        JsonObject save = getCmdObject(cmdObject, TYPE_CURTAIN);
                        save.addProperty("cmd", seekBar.getProgress());
                        list.add(save);
                        device = "curtain";
                    } else if (type == TYPE_BGMUSIC) {
                        percent(tv_percent, seekBar.getProgress());
                        JsonObject save = getCmdObject(cmdObject, TYPE_BGMUSIC);
                        String funName = cmdObject.get("funName").getAsString();
                        if (!TextUtils.equals(funName, "backgroundMusic_highAndLow_high")
                                && !TextUtils.equals(funName, "backgroundMusic_highAndLow_low")
                                && !TextUtils.equals(funName, "backgroundMusic_highAndLow_balance")) {
                            save.addProperty("cmd", seekBar.getProgress());
                        } else {
                            int max = data_item.get("maxValue").getAsInt();
                            save.addProperty("cmd", seekBar.getProgress() * 255 / max);
                            int gain = seekBar.getProgress() - 10;
                            tv_percent.setText(gain + "dB");
                        }
                        list.add(save);
                        device = "bg_music";
                    } else if (type == TYPE_DISPLAY) {
                        percent(tv_percent, seekBar.getProgress());
                        JsonObject save = getCmdObject(cmdObject, TYPE_DISPLAY);
                        save.addProperty("cmd", seekBar.getProgress());
                        list.add(save);
                        device = "display";
                    } else if (type == TYPE_COMMON) {
                        int display1_type = cmdObject.get("display1_type").getAsInt();
                        setvalue(tv_percent, seekBar.getProgress(), display1_type,
                                data_item.get("maxValue").getAsInt());
                        JsonObject save = getCmdObject(cmdObject, TYPE_COMMON);
                        save.addProperty(cmdObject.get("analog").getAsString(), seekBar.getProgress());
                        list.add(save);
                        device = "analog_digital_string";
                    }

                    // Two or more requests (a slider plus its linked partner) go as one batch
                    // tagged "definition"; a single request goes to its device; an empty list
                    // sends nothing.
                    if (list.size() > 1) {
                        UControl.with().batchControl("definition", list);
                    } else if (list.size() == 1) {
                        UControl.with().device(device, list.get(0));
                    }
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
        });
        return component;
    }

    /**
     * Places a slider like any other component and registers it under its command key, plus its
     * connect uuid, for status updates and links.
     */
    private void createSeekbar(JsonObject data_item, RelativeLayout linear) {

        View seekbar = newSeekbar(data_item);
        RelativeLayout.LayoutParams layoutParams = getParams(data_item);
        if (data_item.has("owningLayerUuid")) {
            String layerUuid = data_item.get("owningLayerUuid").getAsString();
            if (mViews.containsKey(layerUuid)) {
                RelativeLayout childLinear = (RelativeLayout) mViews.get(layerUuid);
                childLinear.addView(seekbar, layoutParams);
            }
        } else
            linear.addView(seekbar, layoutParams);

        if (data_item.has("cmdDeviceType")) {
            String key = key(data_item);

            if (!TextUtils.isEmpty(key)) {
                mAllViews.put(key, seekbar);

                if (data_item.has("connectUuid")) {
                    mConnects.put(data_item.get("connectUuid").getAsString(), key);
                }
            }
        }
    }

    /**
     * Design canvas size read from the file by refresh; every scaling method divides by these.
     */
    private int graphicsWidth, graphicsHeight;

    /**
     * Builds a label. It may show a device reading placeholder, draw a frame, carry a prefix view
     * and a suffix, and when linked it stores max, min and default in its tag so climate buttons
     * can step and clamp a set value shown in it.
     */
    private void createText(JsonObject data_item, RelativeLayout linear) {

        Boolean show = false;

        if (data_item.has("isSetCelsiusInTopRight"))
            show = data_item.get("isSetCelsiusInTopRight").getAsBoolean();

        int colorAlpha = data_item.get("textColorAlpha").getAsInt();
        int colorRed = data_item.get("textColorRed").getAsInt();
        int colorGreen = data_item.get("textColorGreen").getAsInt();
        int colorBlue = data_item.get("textColorBlue").getAsInt();
        String title = data_item.get("title").getAsString();
        String fontString = data_item.get("font").getAsString();
        int font = getFont(fontString);

        View component = LayoutInflater.from(getContext()).inflate(R.layout.text_component, null);
        TextView tv_title = component.findViewById(R.id.tv_title);

        TextView tv_pre = component.findViewById(R.id.tv_pre);

        // For device readings the title becomes a localised name with "--" in place of the value;
        // type 7 shows the string field of the command object instead. onUpdateStatus and
        // powerChanged replace these texts later.
        if (data_item.has("isShowDeviceInfo")) {
            Boolean isShowDeviceInfo = data_item.get("isShowDeviceInfo").getAsBoolean();
            if (isShowDeviceInfo) {
                int showDeviceInfoType = data_item.get("showDeviceInfoType").getAsInt();
                if (showDeviceInfoType == 0)
                    title = getContext().getString(R.string.hvac_room_temp) + ":-- °C";
                else if (showDeviceInfoType == 1)
                    title = getContext().getString(R.string.hvac_room_co2) + ":-- ppm";
                else if (showDeviceInfoType == 2)
                    title = getContext().getString(R.string.hvac_room_deh) + ":-- %";
                else if (showDeviceInfoType == 3)
                    title = getContext().getString(R.string.hvac_room_pm2) + ":-- μg/m³";
                else if (showDeviceInfoType == 4)
                    title = getContext().getString(R.string.conditioner_current) + ":-- A";
                else if (showDeviceInfoType == 5)
                    title = getContext().getString(R.string.conditioner_watts) + ":-- W";
                else if (showDeviceInfoType == 7) {
                    JsonObject cmdInfoObject = data_item.get("cmdInfoObject").getAsJsonObject();
                    title = cmdInfoObject.get("string").getAsString();
                }

            }
        }

        // isDrawFrame, frameWidth and the rounding values are scaled by width only. Example:
        // frameWidth 2 on a 1920-wide design drawn 1080 wide gives 2 × 1080 / 1920 = 1 px after
        // integer division.
        Boolean isSquare = data_item.get("isDrawFrame").getAsBoolean();
        if (isSquare) {
            int frameColorAlpha = data_item.get("frameColorAlpha").getAsInt();
            int frameColorRed = data_item.get("frameColorRed").getAsInt();
            int frameColorGreen = data_item.get("frameColorGreen").getAsInt();
            int frameColorBlue = data_item.get("frameColorBlue").getAsInt();
            int frameWidth = data_item.get("frameWidth").getAsInt();

            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            if (data_item.get("isRounded").getAsBoolean()) {
                shape.setCornerRadius(data_item.get("roundInRoundedModel").getAsInt() * mWidth / graphicsWidth);
            }
            shape.setColor(getResources().getColor(R.color.transparent));
            shape.setStroke(frameWidth * mWidth / graphicsWidth, Color.argb(frameColorAlpha, frameColorRed, frameColorGreen, frameColorBlue));
            tv_title.setBackground(shape);
        }

        RelativeLayout.LayoutParams layoutParams = getParams(data_item);
        if (data_item.has("owningLayerUuid")) {
            String layerUuid = data_item.get("owningLayerUuid").getAsString();
            if (mViews.containsKey(layerUuid)) {
                RelativeLayout childLinear = (RelativeLayout) mViews.get(layerUuid);
                childLinear.addView(component, layoutParams);
            }
        } else
            linear.addView(component, layoutParams);

        // A linked label keeps its limits and the starting title in the tag; climate code later
        // reads default with getAsInt, so a label linked to a temperature button needs a numeric
        // title. It is registered under its connectUuid in both maps.
        if (data_item.has("connectUuid")) {
            int showNumberMaxValue = data_item.get("showNumberMaxValue").getAsInt();
            int showNumberMinValue = data_item.get("showNumberMinValue").getAsInt();

            JsonObject save = new JsonObject();
            save.addProperty("max", showNumberMaxValue);
            save.addProperty("min", showNumberMinValue);
            save.addProperty("default", title);
            component.setTag(save.toString());

            String connectUuid = data_item.get("connectUuid").getAsString();
            mConnects.put(connectUuid, connectUuid);
            mAllViews.put(connectUuid, component);
        }
        // With the corner prefix shown, the prefix takes 3/4 of the font size and the main text
        // starts as "--" until a value arrives.
        if (show) {
            tv_pre.setVisibility(View.VISIBLE);
            tv_pre.setTextColor(Color.argb(colorAlpha, colorRed, colorGreen, colorBlue));
            tv_pre.setTextSize(font * 3 / 4);

            title = "--";
        } else {
            tv_pre.setVisibility(View.GONE);
        }

        // A "%" suffix replaces the whole title with "--%"; any other suffix is appended to the
        // current title.
        if (data_item.has("suffixText")) {
            String suffixText = data_item.get("suffixText").getAsString();
            if (TextUtils.equals(suffixText, "%"))
                title = "--" + suffixText;
            else
                title += suffixText;
        }
        tv_title.setText(title);
        tv_title.setTextSize(font);
        tv_title.setTextColor(Color.argb(colorAlpha, colorRed, colorGreen, colorBlue));
        tv_title.setGravity(Gravity.CENTER);


        // Reading labels are registered under "device_id:N;text_type:T", and type 7 adds
        // ";funName:" plus the string field; these match the keys built in powerChanged and both
        // onUpdateStatus methods.
        if (data_item.has("isShowDeviceInfo")) {
            Boolean isShowDeviceInfo = data_item.get("isShowDeviceInfo").getAsBoolean();
            if (isShowDeviceInfo) {
                int showDeviceInfoType = data_item.get("showDeviceInfoType").getAsInt();
                StringBuilder sBuilder = new StringBuilder();
                if (showDeviceInfoType == 7) {
                    JsonObject cmdInfoObject = data_item.get("cmdInfoObject").getAsJsonObject();

                    sBuilder.append("device_id:").append(cmdInfoObject.get("device_id").getAsInt());
                    sBuilder.append(";text_type:").append(showDeviceInfoType);
                    sBuilder.append(";funName:").append(cmdInfoObject.get("string").getAsString());
                } else {
                    sBuilder.append("device_id:").append(data_item.get("deviceId").getAsInt());
                    sBuilder.append(";text_type:").append(showDeviceInfoType);
                }
                mAllViews.put(sBuilder.toString(), component);
            }
        }
    }

    /**
     * Shows a static picture from the resource folder. decodeFile returns null for a missing file,
     * which leaves the ImageView empty.
     */
    private void createImage(JsonObject data_item, RelativeLayout linear) {
        ImageView imageView = new ImageView(getContext());
        Bitmap bitmap = BitmapFactory.decodeFile(FileUtils.dir().append(mResDir)
                .append(data_item.get("backgroundPixmapFileName").getAsString().replace(":", "")).toString());
        imageView.setImageBitmap(bitmap);
        RelativeLayout.LayoutParams layoutParams = getParams(data_item);
        if (data_item.has("owningLayerUuid")) {
            String layerUuid = data_item.get("owningLayerUuid").getAsString();
            if (mViews.containsKey(layerUuid)) {
                RelativeLayout childLinear = (RelativeLayout) mViews.get(layerUuid);
                childLinear.addView(imageView, layoutParams);
            }
        } else
            linear.addView(imageView, layoutParams);
    }

    /**
     * Builds a colour picker whose side is the shorter of the scaled width and height; each user
     * change becomes four lighting commands, one per R, G, B and W channel.
     */
    private View newColorPan(JsonObject data_item) {
        int sizeX = data_item.get("sizeX").getAsInt() * mWidth / graphicsWidth;
        int sizeY = data_item.get("sizeY").getAsInt() * mHeight / graphicsHeight;
        int ratio = sizeX >= sizeY ? sizeY : sizeX;

        int sliderOrientation = data_item.get("sliderOrientation").getAsInt();

        JsonObject cmdObject = data_item.get("cmdObject").getAsJsonObject();

        ColorPickerView colorPickerView;
        colorPickerView = new ColorPickerView(getContext(), ratio, sliderOrientation);
        // Only changes made by the user are sent, so calling setInitialColor from status updates
        // does not echo commands back.
        colorPickerView.subscribe((color, fromUser, shouldPropagate) -> {
            if (fromUser) {
                List<JsonObject> list = new ArrayList<>();

                int alpha = Color.alpha(color);
                int red = Color.red(color);
                int green = Color.green(color);
                int blue = Color.blue(color);

                // Colour channels are scaled by alpha before sending. Example: alpha 128 and red
                // 255 give 128 × 255 / 255 = 128.
                red = alpha * red / 255;
                green = alpha * green / 255;
                blue = alpha * blue / 255;

                int Rchannel = cmdObject.get("Rchannel").getAsInt();
                int Gchannel = cmdObject.get("Gchannel").getAsInt();
                int Bchannel = cmdObject.get("Bchannel").getAsInt();
                int Wchannel = cmdObject.get("Wchannel").getAsInt();

                // cmdObject is reused for all four channels, but getCmdObject copies level and
                // channel into a new object each time, so every list entry keeps its own values.
                // The W channel receives the alpha value.
                cmdObject.addProperty("level", red);
                cmdObject.addProperty("channel", Rchannel);
                list.add(getCmdObject(cmdObject, TYPE_LIGHTING));

                cmdObject.addProperty("level", green);
                cmdObject.addProperty("channel", Gchannel);
                list.add(getCmdObject(cmdObject, TYPE_LIGHTING));

                cmdObject.addProperty("level", blue);
                cmdObject.addProperty("channel", Bchannel);
                list.add(getCmdObject(cmdObject, TYPE_LIGHTING));

                cmdObject.addProperty("level", alpha);
                cmdObject.addProperty("channel", Wchannel);
                list.add(getCmdObject(cmdObject, TYPE_LIGHTING));

                // All four channel commands go out as one batch.
                UControl.with().batchControl("definition", list);
            }
        });
        // The tag holds the channel numbers that onUpdateStatus reads to find the R, G and B
        // values in a report.
        colorPickerView.setTag(cmdObject.toString());
        return colorPickerView;
    }

    /**
     * Places the colour pan and registers it under "device_id:…;channel:<Wchannel>;funName:…", so
     * status items for the W channel with type other than 0 find it through the colour-dimming
     * key.
     */
    private void createColorPan(JsonObject data_item, RelativeLayout linear) {
        View colorpan = newColorPan(data_item);
        RelativeLayout.LayoutParams layoutParams = getParams(data_item);
        if (data_item.has("owningLayerUuid")) {
            String layerUuid = data_item.get("owningLayerUuid").getAsString();
            if (mViews.containsKey(layerUuid)) {
                RelativeLayout childLinear = (RelativeLayout) mViews.get(layerUuid);
                childLinear.addView(colorpan, layoutParams);
            }
        } else
            linear.addView(colorpan, layoutParams);

        JsonObject cmdObject = data_item.get("cmdObject").getAsJsonObject();
        String device_id = cmdObject.get("device_id").getAsString();
        String Wchannel = cmdObject.get("Wchannel").getAsString();
        String fuName = cmdObject.get("funName").getAsString();

        mAllViews.put("device_id:" + device_id + ";channel:" + Wchannel + ";funName:" + fuName, colorpan);
    }

    /**
     * Builds a grid of navigation tiles. The item lists are interleaved column by column: with two
     * lists a and b of three items each, the order is a0, b0, a1, b1, a2, b2, and the grid span
     * equals the number of lists. Every list must be at least as long as the first one.
     */
    private void createSliderButtonBoard(JsonObject data_item, RelativeLayout linear) {

        List<String> dataList = new ArrayList<>();
        JsonArray sliderButtonBoardItemListArray = data_item.getAsJsonArray("sliderButtonBoardItemListArray");
        JsonArray array_default = sliderButtonBoardItemListArray.get(0).getAsJsonArray();
        for (int j = 0; j < array_default.size(); j++) {
            for (int i = 0; i < sliderButtonBoardItemListArray.size(); i++) {
                dataList.add(sliderButtonBoardItemListArray.get(i).getAsJsonArray().get(j).getAsJsonObject().toString());
            }
        }
        RecyclerView recycleView = new RecyclerView(getContext());
        if (data_item.get("orientationIsHorizontal").getAsBoolean()) {
            recycleView.setLayoutManager(new GridLayoutManager(getContext(), sliderButtonBoardItemListArray.size(), GridLayoutManager.HORIZONTAL, false));
        } else {
            recycleView.setLayoutManager(new GridLayoutManager(getContext(), sliderButtonBoardItemListArray.size(), GridLayoutManager.VERTICAL, false));
        }
        MenuBoardAdapter menuBoardAdapter = new MenuBoardAdapter(mFragment.activity(), dataList);
        menuBoardAdapter.setResDir(mResDir);
        int widthSize = 0, heightSize = 0;
        // Along the layout direction a tile is one fifth of the board, so five fit in view; across
        // it, the board is split evenly among the lists. Example: a 1000 px wide horizontal board
        // gives tiles 200 px wide.
        if (data_item.get("orientationIsHorizontal").getAsBoolean()) {
            widthSize = data_item.get("sizeX").getAsInt() * mWidth / graphicsWidth / 5;
            heightSize = data_item.get("sizeY").getAsInt() * mHeight / graphicsHeight / sliderButtonBoardItemListArray.size();
        } else {
            widthSize = data_item.get("sizeX").getAsInt() * mWidth / graphicsWidth / sliderButtonBoardItemListArray.size();
            heightSize = data_item.get("sizeY").getAsInt() * mHeight / graphicsHeight / 5;
        }

        menuBoardAdapter.setWidth(widthSize);
        menuBoardAdapter.setHeight(heightSize);
        recycleView.setAdapter(menuBoardAdapter);
        // A tile with a non-empty gotoPageId navigates; with roomId present the uuid is prefixed
        // by "roomPageId*" for the fragment.
        menuBoardAdapter.setOnItemClickListener(new EListener<String>() {
            @Override
            public void onInvoked(View view, String data, int position) {
                JsonObject dataItem = new JsonParser().parse(data).getAsJsonObject();
                if (dataItem.has("gotoPageId")) {
                    String gotoPageUuid = dataItem.get("gotoPageId").getAsString();
                    if (!TextUtils.isEmpty(gotoPageUuid)) {
                        if (dataItem.has("roomId")) {
                            mFragment.toPage_uuid("roomPageId*" + gotoPageUuid);

                        } else {
                            mFragment.toPage_uuid(gotoPageUuid);

                        }
                    }
                }
            }
        });
        int color_a = data_item.get("bgColorA").getAsInt();
        int color_r = data_item.get("bgColorR").getAsInt();
        int color_g = data_item.get("bgColorG").getAsInt();
        int color_b = data_item.get("bgColorB").getAsInt();
        recycleView.setBackgroundColor(Color.argb(color_a, color_r, color_g, color_b));

        RelativeLayout.LayoutParams layoutParams = getParams(data_item);
        if (data_item.has("owningLayerUuid")) {
            String layerUuid = data_item.get("owningLayerUuid").getAsString();
            if (mViews.containsKey(layerUuid)) {
                RelativeLayout childLinear = (RelativeLayout) mViews.get(layerUuid);
                childLinear.addView(recycleView, layoutParams);
            }
        } else {
            linear.addView(recycleView, layoutParams);
        }
    }


    /**
     * Builds a panel with its own background and title and adds child buttons, sliders or colour
     * pans from itemList, each positioned by its own posX and posY inside the panel. If CMDINFO is
     * present the panel becomes a hidden pop-up.
     */
    private void createButtonContainer(JsonObject data_item, RelativeLayout linear) {

        RelativeLayout buttonBg = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams layoutParams = getParams(data_item);

        int backgroundColorAlpha = data_item.get("backgroundColorAlpha").getAsInt();
        int backgroundColorRed = data_item.get("backgroundColorRed").getAsInt();
        int backgroundColorGreen = data_item.get("backgroundColorGreen").getAsInt();
        int backgroundColorBlue = data_item.get("backgroundColorBlue").getAsInt();
        //背景
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        // The corner radius is scaled by width only.
        if (data_item.get("isRounded").getAsBoolean()) {
            shape.setCornerRadius(data_item.get("roundInRoundedModel").getAsInt() * mWidth / graphicsWidth);
        }
        shape.setColor(Color.argb(backgroundColorAlpha, backgroundColorRed, backgroundColorGreen, backgroundColorBlue));
        buttonBg.setBackground(shape);

        //标题
        TextView textView = new TextView(getContext());
        textView.setText(data_item.get("title").getAsString());
        textView.setTextColor(Color.argb(data_item.get("titleColorAlpha").getAsInt(),
                data_item.get("titleColorRed").getAsInt(),
                data_item.get("titleColorGreen").getAsInt(),
                data_item.get("titleColorBlue").getAsInt()));
        RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        para.setMargins(15, 5, 0, 0);
        buttonBg.addView(textView, para);

        JsonArray dataList = data_item.getAsJsonArray("itemList");
        for (int i = 0; i < dataList.size(); i++) {
            JsonObject dataItem = dataList.get(i).getAsJsonObject();
            View childView = null;
            // Child type 1 uses newButton when itemLockState is 2 and newLockButton otherwise; 2
            // is a slider and 5 a colour pan.
            if (dataItem.get("type").getAsInt() == 1) {
                if (dataItem.get("itemLockState").getAsInt() == 2) {
                    childView = newButton(dataItem);
                } else {
                    childView = newLockButton(dataItem);
                }
            } else if (dataItem.get("type").getAsInt() == 2) {
                childView = newSeekbar(dataItem);
            } else if (dataItem.get("type").getAsInt() == 5) {
                childView = newColorPan(dataItem);
            }
            RelativeLayout.LayoutParams seekbarParams = getParams(dataItem);

            buttonBg.addView(childView, seekbarParams);

            String key;
            // Children use the same key rules as top-level components, with the colour pan's
            // special key, so status updates reach widgets inside panels too.
            if (dataItem.has("cmdDeviceType")) {
                if (dataItem.get("type").getAsInt() == 5) {
                    JsonObject cmdObject = dataItem.get("cmdObject").getAsJsonObject();
                    key = "device_id:" + cmdObject.get("device_id").getAsString() + ";channel:" + cmdObject.get("Wchannel").getAsString() + ";funName:" + cmdObject.get("funName").getAsString();
                } else {
                    key = key(dataItem);
                }

                if (!TextUtils.isEmpty(key)) {
                    mAllViews.put(key, childView);
                    if (dataItem.has("connectUuid")) {
                        mConnects.put(dataItem.get("connectUuid").getAsString(), key);
                    }
                }
            }
        }

        if (data_item.has("owningLayerUuid")) {
            String layerUuid = data_item.get("owningLayerUuid").getAsString();
            if (mViews.containsKey(layerUuid)) {
                RelativeLayout childLinear = (RelativeLayout) mViews.get(layerUuid);
                childLinear.addView(buttonBg, layoutParams);
            }
        } else {
            linear.addView(buttonBg, layoutParams);
        }

        // Only the first CMDINFO entry names the pop-up. The empty listener makes the panel
        // clickable, so taps on its background are consumed instead of reaching widgets beneath
        // it.
        if (data_item.has("CMDINFO")) {
            JsonArray cmdInfoArray = data_item.get("CMDINFO").getAsJsonArray();
            String cmdId = cmdInfoArray.get(0).getAsJsonObject().get("cmdId").getAsString();

            mDialogViews.put(cmdId, buttonBg);

            buttonBg.setVisibility(View.GONE);
            buttonBg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }

    /**
     * Builds a layer container and registers it by layerUuid so later components naming it as
     * owningLayerUuid are added into it. The layer itself is always added to its page wrapper,
     * never nested in another layer.
     */
    private void createLayer(JsonObject data_item, RelativeLayout linear) {

        RelativeLayout buttonBg = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams layoutParams = getParams(data_item);

        int backgroundColorAlpha = data_item.get("backgroundColorAlpha").getAsInt();
        int backgroundColorRed = data_item.get("backgroundColorRed").getAsInt();
        int backgroundColorGreen = data_item.get("backgroundColorGreen").getAsInt();
        int backgroundColorBlue = data_item.get("backgroundColorBlue").getAsInt();
        //背景
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        if (data_item.has("round")) {
            shape.setCornerRadius(data_item.get("round").getAsInt() * mWidth / graphicsWidth);
        }
        shape.setColor(Color.argb(backgroundColorAlpha, backgroundColorRed, backgroundColorGreen, backgroundColorBlue));
        buttonBg.setBackground(shape);

        //标题
        TextView textView = new TextView(getContext());
        textView.setText(data_item.get("title").getAsString());
        textView.setTextColor(Color.argb(data_item.get("titleColorAlpha").getAsInt(),
                data_item.get("titleColorRed").getAsInt(),
                data_item.get("titleColorGreen").getAsInt(),
                data_item.get("titleColorBlue").getAsInt()));
        RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        para.setMargins(15, 5, 0, 0);
        buttonBg.addView(textView, para);

        linear.addView(buttonBg, layoutParams);

        String layerUuid = data_item.get("layerUuid").getAsString();
        mViews.put(layerUuid, buttonBg);
    }

    /**
     * Returns the selected air-conditioning mode 1–4 by checking the exclusive mode buttons in
     * order, or 0 when none is selected or registered. The key mirrors key(): device_name is
     * included only when sync_type exists and is not 2, and mLockInfos maps it to the button's
     * controlUuid.
     */
    private int getMode(JsonObject cmdObject) {

        StringBuilder builder = new StringBuilder();
        builder.append("device_id:").append(cmdObject.get("device_id").getAsString());
        if (cmdObject.has("sync_type") && cmdObject.get("sync_type").getAsInt() != 2)
            builder.append(";device_name:").append(cmdObject.get("device_name").getAsString());
        builder.append(";funName:").append("aircondition_model");
        // A missing lock entry gives null from get, which is not a key in mAllViews, so that mode
        // is skipped.
        String key = mLockInfos.get(builder.toString() + ";cmd:1");
        if (mAllViews.containsKey(key)) {
            View view = mAllViews.get(key);
            Boolean isSelect = view.findViewById(R.id.rl_item).isSelected();
            if (isSelect)
                return 1;
        }
        key = mLockInfos.get(builder.toString() + ";cmd:2");
        if (mAllViews.containsKey(key)) {
            View view = mAllViews.get(key);
            Boolean isSelect = view.findViewById(R.id.rl_item).isSelected();
            if (isSelect)
                return 2;
        }
        key = mLockInfos.get(builder.toString() + ";cmd:3");
        if (mAllViews.containsKey(key)) {
            View view = mAllViews.get(key);
            Boolean isSelect = view.findViewById(R.id.rl_item).isSelected();
            if (isSelect)
                return 3;
        }
        key = mLockInfos.get(builder.toString() + ";cmd:4");
        if (mAllViews.containsKey(key)) {
            View view = mAllViews.get(key);
            Boolean isSelect = view.findViewById(R.id.rl_item).isSelected();
            if (isSelect)
                return 4;
        }
        return 0;
    }

    /**
     * Radio behaviour for exclusive buttons: every registered button of the same lockedGroupId,
     * including this one, is deselected, then the clicked button is selected again.
     */
    private void lockChanged_1(final JsonObject data_item) {
        int lockedGroupId = data_item.get("lockedGroupId").getAsInt();
        for (String temp : mLockGroupInfos.keySet()) {
            // The stored Integer is unboxed for the comparison with the int group id.
            if (mLockGroupInfos.get(temp) == lockedGroupId && mAllViews.containsKey(temp)) {
                View view = mAllViews.get(temp);
                TextView tv_title = view.findViewById(R.id.tv_title);
                ImageView iv_icon = view.findViewById(R.id.iv_icon);
                View rl_item = view.findViewById(R.id.rl_item);

                tv_title.setSelected(false);
                iv_icon.setSelected(false);
                rl_item.setSelected(false);
            }
        }

        String uuid = data_item.get("controlUuid").getAsString();
        if (mAllViews.containsKey(uuid)) {
            View view = mAllViews.get(uuid);
            TextView tv_title = view.findViewById(R.id.tv_title);
            ImageView iv_icon = view.findViewById(R.id.iv_icon);
            View rl_item = view.findViewById(R.id.rl_item);

            tv_title.setSelected(true);
            iv_icon.setSelected(true);
            rl_item.setSelected(true);
        }

    }

    /**
     * Brings a climate device's widgets in line with a power state: power buttons, +/- buttons,
     * linked set value text, reading labels, mode and fan-speed buttons and extension buttons.
     * device_name −1 leaves the name out of the keys, matching the keys built for sync_type 2.
     */
    private void powerChanged(int device_id, int device_name, Boolean isPower) {
        StringBuilder builder = new StringBuilder();
        builder.append("device_id:").append(device_id);
        if (device_name != -1)
            builder.append(";device_name:").append(device_name);
        builder.append(";funName:");

        String airconditioner_key = builder.toString() + "aircondition_power";
        String airconditioner_temperature_key = builder.toString() + "aircondition_temperature";
        String airconditioner_model_key = builder.toString() + "aircondition_model";
        String airconditioner_fan_speed_key = builder.toString() + "aircondition_fanSpeed";

        String newWind_key = builder.toString() + "newWind_power";
        String heating_key = builder.toString() + "heating_power";
        String dehumidification_key = builder.toString() + "dehumidification_power";

        Boolean isNewwind = false, isHeating = false, isDehun = false;

        // Nothing happens for a device with no power button on this page.
        if (!mAllViews.containsKey(airconditioner_key)
                && !mAllViews.containsKey(newWind_key)
                && !mAllViews.containsKey(heating_key)
                && !mAllViews.containsKey(dehumidification_key))
            return;
        if (mAllViews.containsKey(airconditioner_key)) {
            mAllViews.get(airconditioner_key).setSelected(isPower);
        }
        if (mAllViews.containsKey(newWind_key)) {
            isNewwind = true;
            mAllViews.get(newWind_key).setSelected(isPower);
        }
        // A heating or dehumidifier device switches the +/- key family; when both are registered
        // the dehumidifier one wins, since it is checked last.
        if (mAllViews.containsKey(heating_key)) {
            isHeating = true;
            mAllViews.get(heating_key).setSelected(isPower);
            airconditioner_temperature_key = builder.toString() + "heating_temperature";
        }
        if (mAllViews.containsKey(dehumidification_key)) {
            isDehun = true;
            mAllViews.get(dehumidification_key).setSelected(isPower);
            airconditioner_temperature_key = builder.toString() + "dehumidification_humidity";
        }

        // The +/- buttons can only be clicked while the device is on.
        if (mAllViews.containsKey(airconditioner_temperature_key + "_add"))
            mAllViews.get(airconditioner_temperature_key + "_add").setClickable(isPower);
        if (mAllViews.containsKey(airconditioner_temperature_key + "_reduce"))
            mAllViews.get(airconditioner_temperature_key + "_reduce").setClickable(isPower);

        // Finds the linked set value label: a connect uuid whose key is the "_add" button, a link
        // starting at it, and the view at the link's end. When on, the label shows its stored
        // default; when off, "--" or "--%".
        for (String temp : mConnects.keySet()) {
            if (TextUtils.equals(mConnects.get(temp), airconditioner_temperature_key + "_add")) {
                for (ConnectInfo item : connectInfo_list) {
                    if (TextUtils.equals(item.startConnectID, temp)) {

                        View value_layout = mAllViews.get(mConnects.get(item.endConnectID));
                        TextView tv_title = value_layout.findViewById(R.id.tv_title);
                        String str_tag = (String) value_layout.getTag();
                        JsonObject tag = new JsonParser().parse(str_tag).getAsJsonObject();
                        int max = tag.get("max").getAsInt();
                        int min = tag.get("min").getAsInt();
                        // The label's default comes from its title, so it must parse as an integer
                        // here.
                        int init = tag.get("default").getAsInt();

                        if (isPower) {
                            if (isDehun) {
                                tv_title.setText(init + "%");
                            } else {
                                tv_title.setText(init + "");
                            }
                        } else {
                            if (isDehun) {
                                tv_title.setText("--%");
                            } else {
                                tv_title.setText("--");
                            }
                        }
                    }
                }
            }
        }

        // Reading labels are keyed by device_id alone, without device_name, so they match every
        // unit of the device id.
        builder.delete(0, builder.length()).append("device_id:").append(device_id);
        String hvacRoomTemp_key = builder.toString() + ";text_type:0";//房间实时温度
        String hvacRoomCO2_key = builder.toString() + ";text_type:1";//房间co2浓度
        String hvacRoomDeh_key = builder.toString() + ";text_type:2";//房间湿度
        String hvacRoomPM2_key = builder.toString() + ";text_type:3";//房间pm浓度
        String conditionerCurrent_key = builder.toString() + ";text_type:4";//空调电流
        String conditionerWatts_key = builder.toString() + ";text_type:5";//功率

        // While on the readings show 0 until a report fills them; while off they show "--".
        if (mAllViews.containsKey(hvacRoomTemp_key)) {
            TextView textView = mAllViews.get(hvacRoomTemp_key).findViewById(R.id.tv_title);
            if (isPower)
                textView.setText(getContext().getString(R.string.hvac_room_temp) + ":" + "0 °C");
            else
                textView.setText(getContext().getString(R.string.hvac_room_temp) + ":" + "-- °C");
        }
        if (mAllViews.containsKey(hvacRoomCO2_key)) {

            TextView textView = mAllViews.get(hvacRoomCO2_key).findViewById(R.id.tv_title);
            if (isPower)
                textView.setText(getContext().getString(R.string.hvac_room_co2) + ":" + "0 ppm");
            else
                textView.setText(getContext().getString(R.string.hvac_room_co2) + ":" + "-- ppm");
        }
        if (mAllViews.containsKey(hvacRoomDeh_key)) {
            TextView textView = mAllViews.get(hvacRoomDeh_key).findViewById(R.id.tv_title);
            if (isPower)
                textView.setText(getContext().getString(R.string.hvac_room_deh) + ":" + "0 %");
            else
                textView.setText(getContext().getString(R.string.hvac_room_deh) + ":" + "-- %");
        }
        if (mAllViews.containsKey(hvacRoomPM2_key)) {
            TextView textView = mAllViews.get(hvacRoomPM2_key).findViewById(R.id.tv_title);
            if (isPower)
                textView.setText(getContext().getString(R.string.hvac_room_pm2) + ":" + "0 μg/m³");
            else
                textView.setText(getContext().getString(R.string.hvac_room_pm2) + ":" + "-- μg/m³");
        }
        if (mAllViews.containsKey(conditionerCurrent_key)) {
            TextView textView = mAllViews.get(conditionerCurrent_key).findViewById(R.id.tv_title);
            if (isPower)
                textView.setText(getContext().getString(R.string.conditioner_current) + ":" + "0 A");
            else
                textView.setText(getContext().getString(R.string.conditioner_current) + ":" + "-- A");
        }
        if (mAllViews.containsKey(conditionerWatts_key)) {
            TextView textView = mAllViews.get(conditionerWatts_key).findViewById(R.id.tv_title);
            if (isPower)
                textView.setText(getContext().getString(R.string.conditioner_watts) + ":" + "0 W");
            else
                textView.setText(getContext().getString(R.string.conditioner_watts) + ":" + "-- W");
        }

        // Mode buttons are found through mLockInfos because they are registered by controlUuid.
        // Each is deselected and made clickable only when power is on; the next status report
        // selects the active mode.
        String hot_mode_key = mLockInfos.get(airconditioner_model_key + ";cmd:1");
        if (mAllViews.containsKey(hot_mode_key)) {
            mAllViews.get(hot_mode_key).findViewById(R.id.tv_title).setSelected(false);
            mAllViews.get(hot_mode_key).findViewById(R.id.iv_icon).setSelected(false);
            mAllViews.get(hot_mode_key).findViewById(R.id.rl_item).setSelected(false);//恢复

            mAllViews.get(hot_mode_key).setClickable(isPower);
        }
        String cold_mode_key = mLockInfos.get(airconditioner_model_key + ";cmd:2");
        if (mAllViews.containsKey(cold_mode_key)) {
            mAllViews.get(cold_mode_key).findViewById(R.id.tv_title).setSelected(false);
            mAllViews.get(cold_mode_key).findViewById(R.id.iv_icon).setSelected(false);
            mAllViews.get(cold_mode_key).findViewById(R.id.rl_item).setSelected(false);//恢复

            mAllViews.get(cold_mode_key).setClickable(isPower);
        }
        String air_conditioner_mode_key = mLockInfos.get(airconditioner_model_key + ";cmd:3");
        if (mAllViews.containsKey(air_conditioner_mode_key)) {
            mAllViews.get(air_conditioner_mode_key).findViewById(R.id.tv_title).setSelected(false);
            mAllViews.get(air_conditioner_mode_key).findViewById(R.id.iv_icon).setSelected(false);
            mAllViews.get(air_conditioner_mode_key).findViewById(R.id.rl_item).setSelected(false);//恢复

            mAllViews.get(air_conditioner_mode_key).setClickable(isPower);
        }
        String dehumidification_mode_key = mLockInfos.get(airconditioner_model_key + ";cmd:4");
        if (mAllViews.containsKey(dehumidification_mode_key)) {
            mAllViews.get(dehumidification_mode_key).findViewById(R.id.tv_title).setSelected(false);
            mAllViews.get(dehumidification_mode_key).findViewById(R.id.iv_icon).setSelected(false);
            mAllViews.get(dehumidification_mode_key).findViewById(R.id.rl_item).setSelected(false);//恢复

            mAllViews.get(dehumidification_mode_key).setClickable(isPower);
        }
        // Fan-speed buttons 1–4 get the same reset as the mode buttons.
        String one_level_speed_key = mLockInfos.get(airconditioner_fan_speed_key + ";cmd:1");
        if (mAllViews.containsKey(one_level_speed_key)) {
            mAllViews.get(one_level_speed_key).findViewById(R.id.tv_title).setSelected(false);
            mAllViews.get(one_level_speed_key).findViewById(R.id.iv_icon).setSelected(false);
            mAllViews.get(one_level_speed_key).findViewById(R.id.rl_item).setSelected(false);//恢复

            mAllViews.get(one_level_speed_key).setClickable(isPower);
        }
        String two_level_speed_key = mLockInfos.get(airconditioner_fan_speed_key + ";cmd:2");
        if (mAllViews.containsKey(two_level_speed_key)) {
            mAllViews.get(two_level_speed_key).findViewById(R.id.tv_title).setSelected(false);
            mAllViews.get(two_level_speed_key).findViewById(R.id.iv_icon).setSelected(false);
            mAllViews.get(two_level_speed_key).findViewById(R.id.rl_item).setSelected(false);//恢复

            mAllViews.get(two_level_speed_key).setClickable(isPower);
        }
        String three_level_speed_key = mLockInfos.get(airconditioner_fan_speed_key + ";cmd:3");
        if (mAllViews.containsKey(three_level_speed_key)) {
            mAllViews.get(three_level_speed_key).findViewById(R.id.tv_title).setSelected(false);
            mAllViews.get(three_level_speed_key).findViewById(R.id.iv_icon).setSelected(false);
            mAllViews.get(three_level_speed_key).findViewById(R.id.rl_item).setSelected(false);//恢复

            mAllViews.get(three_level_speed_key).setClickable(isPower);
        }
        String four_level_speed_key = mLockInfos.get(airconditioner_fan_speed_key + ";cmd:4");
        if (mAllViews.containsKey(four_level_speed_key)) {
            mAllViews.get(four_level_speed_key).findViewById(R.id.tv_title).setSelected(false);
            mAllViews.get(four_level_speed_key).findViewById(R.id.iv_icon).setSelected(false);
            mAllViews.get(four_level_speed_key).findViewById(R.id.rl_item).setSelected(false);//恢复

            mAllViews.get(four_level_speed_key).setClickable(isPower);
        }


        // Extension buttons use one family per device, chosen in the order new wind, dehumidifier,
        // heating, then air conditioning. Command numbers 1 through 100 are tried, and each
        // registered one is made clickable only while power is on.
        builder.delete(0,builder.length()).append("device_id:").append(device_id);

        if(isNewwind){
            builder.append(";funName:newWind_extension");
        }else if(isDehun){
            builder.append(";funName:dehumidification_extension");
        }else if(isHeating){
            builder.append(";funName:heating_extension");
        }else {
            builder.append(";funName:aircondition_extension");
        }

        for (int i = 1; i <= 100; i++) {
            if (mAllViews.containsKey(builder + ";cmd:" + i)) {
                mAllViews.get(builder + ";cmd:" + i).setClickable(isPower);
            }
        }
    }


    /**
     * One link from the layout file between two connect uuids; controlConnectType 0 and 2 link
     * sliders, and 3 links a climate +/- button to its value label.
     */
    public class ConnectInfo {
        String uuid;
        int connectType;
        int controlConnectType;
        String startConnectID;
        String endConnectID;
    }

    /**
     * Builds a new request object holding only the fields a device type needs, copied from a
     * stored command object. An unknown type returns an empty object, and a missing required field
     * throws at its get call.
     */
    private JsonObject getCmdObject(JsonObject cmdObject, int type) {
        JsonObject save = new JsonObject();
        if (type == TYPE_LIGHTING) {
            String funName = cmdObject.get("funName").getAsString();
            // Light extensions send only their action fields and cmd; other light commands also
            // carry device_id, channel, sync_type and definition.
            if (TextUtils.equals(funName, "light_extension")) {

                save.addProperty("ac_action", cmdObject.get("ac_action").getAsString());
                save.addProperty("action", cmdObject.get("action").getAsString());
                save.addProperty("cmd", cmdObject.get("cmd").getAsInt());
                save.addProperty("definition", cmdObject.get("definition").getAsString());

            } else {
                save.addProperty("device_id", cmdObject.get("device_id").getAsInt());
                save.addProperty("channel", cmdObject.get("channel").getAsInt());

                // Power sends cmd as a string, while dimming and colour dimming send the current
                // level, which callers write into cmdObject first.
                if (TextUtils.equals(funName, "light_power")) {
                    save.addProperty("cmd", cmdObject.get("cmd").getAsString());
                } else if (TextUtils.equals(funName, "light_dimming")) {
                    save.addProperty("level", cmdObject.get("level").getAsInt());
                } else if (TextUtils.equals(funName, "light_colorDimming")) {
                    save.addProperty("level", cmdObject.get("level").getAsInt());
                }

                save.addProperty("sync_type", cmdObject.get("sync_type").getAsInt());
                save.addProperty("action", cmdObject.get("action").getAsString());
                save.addProperty("definition", cmdObject.get("definition").getAsString());
                if (cmdObject.has("interface"))
                    save.addProperty("interface", cmdObject.get("interface").getAsString());
            }
        } else if (type == TYPE_CONDITIONER || type == TYPE_NEWWIND || type == TYPE_HEATING || type == TYPE_DEHUM) {

            save.addProperty("device_name", cmdObject.get("device_name").getAsInt());
            save.addProperty("device_id", cmdObject.get("device_id").getAsInt());
            if (cmdObject.has("sync_type"))
                save.addProperty("sync_type", cmdObject.get("sync_type").getAsInt());
            String funName = cmdObject.get("funName").getAsString();
            if (TextUtils.equals(funName, "aircondition_extension")
                    || TextUtils.equals(funName, "newWind_extension")
                    || TextUtils.equals(funName, "dehumidification_extension")
                    || TextUtils.equals(funName, "heating_extension")) {
                save.addProperty("cmd", cmdObject.get("extension_id").getAsInt());
            } else {
                save.addProperty("cmd", cmdObject.get("cmd").getAsInt());
            }
            if (cmdObject.has("ac_action"))
                save.addProperty("ac_action", cmdObject.get("ac_action").getAsString());
            if (cmdObject.has("action"))
                save.addProperty("action", cmdObject.get("action").getAsString());
            if (cmdObject.has("definition"))
                save.addProperty("definition", cmdObject.get("definition").getAsString());
            if (cmdObject.has("PB"))
                save.addProperty("PB", cmdObject.get("PB").getAsInt());
            save.addProperty("interface", cmdObject.get("interface").getAsString());

        } else if (type == TYPE_CURTAIN) {
            String funName = cmdObject.get("funName").getAsString();
            // Curtain scene access runs a scene with fixed action and definition values; sync_type
            // is left out when it is 0.
            if (TextUtils.equals(funName, "curtain_scene_access_Control")) {
                if (cmdObject.has("sync_type")) {
                    int sync_type = cmdObject.get("sync_type").getAsInt();
                    if (sync_type != 0)
                        save.addProperty("sync_type", sync_type);
                }
                save.addProperty("scene", cmdObject.get("sceneId").getAsInt());
                save.addProperty("action", "activatescene");
                save.addProperty("definition", "curtainControl");
            } else {
                if (cmdObject.has("sync_type"))
                    save.addProperty("sync_type", cmdObject.get("sync_type").getAsInt());
                save.addProperty("action", cmdObject.get("action").getAsString());
                save.addProperty("curt_action", cmdObject.get("curt_action").getAsString());
                save.addProperty("device_id", cmdObject.get("device_id").getAsInt());
                save.addProperty("cmd", cmdObject.get("cmd").getAsInt());
            }
        } else if (type == TYPE_ACCESSCONTROL) {

            // Access requests carry only the scene and action, with sync_type omitted when it is
            // 0.
            int sync_type = cmdObject.get("sync_type").getAsInt();
            if (sync_type != 0)
                save.addProperty("sync_type", sync_type);
            save.addProperty("scene", cmdObject.get("sceneId").getAsInt());
            save.addProperty("action", cmdObject.get("action").getAsString());
        } else if (type == TYPE_SCENE) {
            int sync_type = cmdObject.get("sync_type").getAsInt();
            if (sync_type != 0)
                save.addProperty("sync_type", sync_type);
            save.addProperty("scene", cmdObject.get("sceneId").getAsInt());
            save.addProperty("action", cmdObject.get("action").getAsString());
            save.addProperty("definition", cmdObject.get("definition").getAsString());

        } else if (type == TYPE_AMPLIFIER || type == TYPE_DISPLAY) {

            save.addProperty("sync_type", cmdObject.get("sync_type").getAsInt());
            save.addProperty("device_id", cmdObject.get("device_id").getAsInt());
            save.addProperty("device_name", cmdObject.get("device_name").getAsInt());
            if (type == TYPE_AMPLIFIER)
                save.addProperty("action", "amplifierdirectcontrol");
            else if (type == TYPE_DISPLAY)
                save.addProperty("action", "displaydirectcontrol");
            String funName = cmdObject.get("funName").getAsString();
            if (TextUtils.equals(funName, "amplifier_extension")
                    || TextUtils.equals(funName, "display_extension")) {
                save.addProperty("cmd", cmdObject.get("extension_id").getAsInt());
            } else if (TextUtils.equals(funName, "amplifier_signalSource")
                    || TextUtils.equals(funName, "display_signalSource")) {
                int signal_type = cmdObject.get("signal_type").getAsInt();
                if (signal_type == 1) {
                    save.addProperty("cmd", 0);
                } else if (signal_type == 2) {
                    save.addProperty("cmd", cmdObject.get("cmd").getAsInt());
                    save.addProperty("source", "input");
                }
            } else {
                save.addProperty("cmd", cmdObject.get("cmd").getAsInt());
            }

            save.addProperty("ac_action", cmdObject.get("ac_action").getAsString());
            save.addProperty("definition", cmdObject.get("definition").getAsString());
        } else if (type == TYPE_BGMUSIC) {
            if (cmdObject.has("sync_type"))
                save.addProperty("sync_type", cmdObject.get("sync_type").getAsInt());
            save.addProperty("device_id", cmdObject.get("device_id").getAsInt());
            save.addProperty("device_name", cmdObject.get("device_name").getAsInt());
            save.addProperty("action", cmdObject.get("action").getAsString());
            save.addProperty("interface", cmdObject.get("interface").getAsString());

            String funName = cmdObject.get("funName").getAsString();
            // Music signal source sends the configured number both as cmd and as source.
            if (TextUtils.equals(funName, "backgroundMusic_signalSource")) {
                save.addProperty("cmd", cmdObject.get("cmd").getAsInt());
                save.addProperty("source", cmdObject.get("cmd").getAsInt());
            } else {
                save.addProperty("cmd", cmdObject.get("cmd").getAsInt());
            }
            save.addProperty("ac_action", cmdObject.get("ac_action").getAsString());
            save.addProperty("definition", cmdObject.get("definition").getAsString());

        } else if (type == TYPE_BLURAY) {
            if (cmdObject.has("sync_type"))
                save.addProperty("sync_type", cmdObject.get("sync_type").getAsInt());
            save.addProperty("device_id", cmdObject.get("device_id").getAsInt());
            save.addProperty("device_name", cmdObject.get("device_name").getAsInt());
            save.addProperty("action", cmdObject.get("action").getAsString());
            save.addProperty("interface", cmdObject.get("interface").getAsString());

            String funName = cmdObject.get("funName").getAsString();
            if (TextUtils.equals(funName, "bluRay_extension")) {
                save.addProperty("cmd", cmdObject.get("extension_id").getAsInt());
            } else {
                save.addProperty("cmd", cmdObject.get("cmd").getAsInt());
            }
            save.addProperty("ac_action", cmdObject.get("ac_action").getAsString());
            save.addProperty("definition", cmdObject.get("definition").getAsString());
        } else if (type == TYPE_TV) {
            if (cmdObject.has("sync_type"))
                save.addProperty("sync_type", cmdObject.get("sync_type").getAsInt());
            save.addProperty("device_id", cmdObject.get("device_id").getAsInt());
            save.addProperty("device_name", cmdObject.get("device_name").getAsInt());
            save.addProperty("action", cmdObject.get("action").getAsString());
            save.addProperty("interface", cmdObject.get("interface").getAsString());

            String funName = cmdObject.get("funName").getAsString();
            // TV signal source sends cmd 0 and the configured number as source; TV extension
            // commands use extension_id.
            if (TextUtils.equals(funName, "CableTV_extension")) {
                save.addProperty("cmd", cmdObject.get("extension_id").getAsInt());
            } else if (TextUtils.equals(funName, "CableTV_signalSource")) {
                save.addProperty("cmd", 0);
                save.addProperty("source", cmdObject.get("cmd").getAsInt());
            } else {
                save.addProperty("cmd", cmdObject.get("cmd").getAsInt());
            }
            save.addProperty("ac_action", cmdObject.get("ac_action").getAsString());
            save.addProperty("definition", cmdObject.get("definition").getAsString());
        } else if (type == TYPE_COMMON) {
            save.addProperty("interface", cmdObject.get("interface").getAsString());
            save.addProperty("device_id", cmdObject.get("device_id").getAsInt());
            save.addProperty("ac_action", cmdObject.get("ac_action").getAsString());

            int device_type = cmdObject.get("device_type").getAsInt();
            if (device_type == 0) {
                String digital = cmdObject.get("digital").getAsString();
                save.addProperty(digital, cmdObject.get(digital).getAsInt());
            }
        }
        return save;
    }

    /**
     * Hides every pop-up panel registered for this page.
     */
    public void hideDialog() {
        for (String temp : mDialogViews.keySet()) {
            mDialogViews.get(temp).setVisibility(View.GONE);
        }
    }


    /**
     * On a timeout message the handler calls onControlFail, which reports the event back to the
     * same handler.
     */
    private UHandler uHandler = new UHandler() {
        @Override
        protected void onTimeout(Message msg) {
            onControlFail();
        }
    };

    private void onControlFail() {
        uHandler.onEventReceived();
    }

    /**
     * Applies one status report. The definition or category of the last item picks the sections
     * that run, several sections can run for the same list, and the list must hold at least one
     * item.
     */
    public void onUpdateStatus(List<Status> statusList) {

        Status status = statusList.get(0);
        Status lastStatus = statusList.get(statusList.size() - 1);
        String serialPort = lastStatus.serial_port;
        // Lighting reports: each item addresses a light channel through key(item, TYPE_LIGHTING).
        if (TextUtils.equals(lastStatus.definition, "lightControl")) {
            for (Status item : statusList) {
                String key = key(item, TYPE_LIGHTING);
                String key_mix = "device_id:" + item.device_id + ";channel:" + item.channel + ";funName:light_colorDimming";

                Boolean isMix = false;

                // Except for on/off reports, the colour-dimming key wins over the plain key when
                // both are registered.
                if (!mAllViews.containsKey(key) && !mAllViews.containsKey(key_mix))
                    continue;

                if (item.type != 0 && mAllViews.containsKey(key_mix))
                    isMix = true;

                View lightView;

                if (isMix) {
                    lightView = mAllViews.get(key_mix);
                } else {
                    lightView = mAllViews.get(key);
                }

                // A key can be present with no usable view, so a null view skips the item.
                if (lightView == null)
                    continue;

                // Type 0 is on/off: status 1 selects the title, icon and item background together,
                // anything else clears them.
                if (item.type == 0) {
                    TextView tv_title = lightView.findViewById(R.id.tv_title);
                    ImageView iv_icon = lightView.findViewById(R.id.iv_icon);
                    View rl_item = lightView.findViewById(R.id.rl_item);

                    tv_title.setSelected(item.status == 1);
                    iv_icon.setSelected(item.status == 1);
                    rl_item.setSelected(item.status == 1);
                } else if (item.type == 1) {

                    // For a colour light the R, G and B levels are taken from the same report and
                    // scaled back by the item's level before setting the picker, undoing the alpha
                    // scaling done when sending. Example: level 128 and red 64 give 64 × 255 / 128
                    // = 127. Nothing changes unless all three channels are in the report, and a
                    // level of 0 skips the scaling.
                    if (isMix) {

                        int level = item.status;
                        String tag = (String) lightView.getTag();
                        if (tag != null) {
                            JsonObject save = new JsonParser().parse(tag).getAsJsonObject();
                            int device_id = save.get("device_id").getAsInt();
                            int red_channel = save.get("Rchannel").getAsInt();
                            int green_channel = save.get("Gchannel").getAsInt();
                            int blue_channel = save.get("Bchannel").getAsInt();

                            Boolean hasRed = false, hasGreen = false, hasBlue = false;
                            int red = 0, green = 0, blue = 0;
                            for (Status temp : statusList) {
                                if (device_id == temp.device_id) {
                                    if (red_channel == temp.channel) {
                                        red = temp.status;
                                        hasRed = true;
                                    }
                                    if (green_channel == temp.channel) {
                                        green = temp.status;
                                        hasGreen = true;
                                    }
                                    if (blue_channel == temp.channel) {
                                        blue = temp.status;
                                        hasBlue = true;
                                    }
                                }
                            }

                            if (hasRed && hasGreen && hasBlue) {

                                if (level != 0) {
                                    red = red * 255 / level;
                                    green = green * 255 / level;
                                    blue = blue * 255 / level;
                                }

                                int init = Color.rgb(red, green, blue);
                                ((ColorPickerView) lightView).setInitialColor(init);
                                ((ColorPickerView) lightView).setAlpha(level);

                            }
                        }
                    } else {

                        // A slider whose max is 3000 shows the value converted by
                        // ULighting._255toc and is offset by 3000; any other slider shows a
                        // percentage of 255 and takes the raw status as progress. The raw level is
                        // also written into the tag for linked sends.
                        TextView tv_percent = lightView.findViewById(R.id.tv_percent);
                        SeekBar bsb_progress = lightView.findViewById(R.id.bsb_progress);
                        if (bsb_progress.getMax() == 3000) {
                            int ctoProgress = ULighting._255toc(item.status);
                            tv_percent.setText(ctoProgress + "");
                            bsb_progress.setProgress(ctoProgress - 3000);
                        } else {
                            percent(tv_percent, item.status);
                            bsb_progress.setProgress(item.status);
                        }

                        String tag = (String) lightView.getTag();
                        if (tag != null) {
                            JsonObject tagObject = new JsonParser().parse(tag).getAsJsonObject();
                            tagObject.addProperty("level", item.status);
                            lightView.setTag(tagObject.toString());
                        }
                    }
                }
            }
        }
        // Climate section: runs for an airconControl report, or for any report of two or more
        // items whose first item has a current value.
        if (TextUtils.equals(lastStatus.definition, "airconControl") || (status.current != null && statusList.size() > 1)) {

            Log.i("lsd1","3333333");

            // Reports carrying current use keys without device_name. If the device has no power
            // button here the whole method returns, so the category sections below are skipped for
            // this report.
            if (status.current != null) {
                int device_id = statusList.get(0).device_id;
                StringBuilder builder = new StringBuilder();
                builder.append("device_id:" + device_id + ";funName:");

                String airconditioner_key = builder.toString() + "aircondition_power";

                builder = new StringBuilder();
                builder.append("device_id:").append(statusList.get(0).device_id).append(";channel:1").append(";funName:light_power");
                if (!mAllViews.containsKey(airconditioner_key))
                    return;
                // A channel 1 light power button on the same device id takes the power state
                // instead; only when there is none does the conditioner power button change and
                // powerChanged run.
                if (mAllViews.containsKey(builder.toString())) {
                    mAllViews.get(builder.toString()).setSelected(statusList.get(0).status == 1);
                } else {
                    mAllViews.get(airconditioner_key).setSelected(statusList.get(0).status == 1);
                    powerChanged(statusList.get(0).device_id, -1, statusList.get(0).status == 1);
                }

                builder = new StringBuilder();
                builder.append("device_id:").append(statusList.get(0).device_id);
                String hvacRoomTemp_key = builder.toString() + ";text_type:0";//房间实时温度
                String conditionerCurrent_key = builder.toString() + ";text_type:4";//空调电流
                String conditionerWatts_key = builder.toString() + ";text_type:5";//功率

                // Room temperature and watts come from the second item and current from the first.
                if (mAllViews.containsKey(hvacRoomTemp_key))
                    ((TextView) mAllViews.get(hvacRoomTemp_key).findViewById(R.id.tv_title)).setText(getContext().getString(R.string.hvac_room_temp) + ":" + statusList.get(1).room_temperature + " °C");
                if (mAllViews.containsKey(conditionerCurrent_key)) {
                    Log.i("lsd1","444444");
                    ((TextView) mAllViews.get(conditionerCurrent_key).findViewById(R.id.tv_title)).setText(getContext().getString(R.string.conditioner_current) + ":" + statusList.get(0).current + " A");
                }
                if (mAllViews.containsKey(conditionerWatts_key)) {
                    Log.i("lsd1","555555");
                    ((TextView) mAllViews.get(conditionerWatts_key).findViewById(R.id.tv_title)).setText(getContext().getString(R.string.conditioner_watts) + ":" + statusList.get(1).watts + " W");
                }
            } else {

                // Other climate reports are handled per unit, with keys that include device_name;
                // state 2 means on.
                for (Status item : statusList) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("device_id:").append(item.device_id);
                    builder.append(";device_name:").append(item.device_name);
                    builder.append(";funName:");

                    String airconditioner_key = builder.toString() + "aircondition_power";
                    String airconditioner_temperature_key = builder.toString() + "aircondition_temperature";
                    String airconditioner_model_key = builder.toString() + "aircondition_model";
                    String airconditioner_fan_speed_key = builder.toString() + "aircondition_fanSpeed";

                    String newWind_key = builder.toString() + "newWind_power";
                    String heating_key = builder.toString() + "heating_power";
                    String dehumidification_key = builder.toString() + "dehumidification_power";

                    Boolean isDehun = false;

                    if (!mAllViews.containsKey(airconditioner_key)
                            && !mAllViews.containsKey(newWind_key)
                            && !mAllViews.containsKey(heating_key)
                            && !mAllViews.containsKey(dehumidification_key))
                        continue;

                    if (mAllViews.containsKey(airconditioner_key))
                        mAllViews.get(airconditioner_key).setSelected(item.state == 2);
                    if (mAllViews.containsKey(newWind_key)) {
                        mAllViews.get(newWind_key).setSelected(item.state == 2);
                    }
                    if (mAllViews.containsKey(heating_key)) {
                        mAllViews.get(heating_key).setSelected(item.state == 2);
                        airconditioner_temperature_key = builder.toString() + "heating_temperature";
                    }
                    if (mAllViews.containsKey(dehumidification_key)) {
                        mAllViews.get(dehumidification_key).setSelected(item.state == 2);
                        airconditioner_temperature_key = builder.toString() + "dehumidification_humidity";
                        isDehun = true;
                    }
                    // Widgets are first reset for the new power state; while off, the method
                    // returns here, so later items and the category sections below are not
                    // processed for this report.
                    powerChanged(item.device_id, item.device_name, item.state == 2);

                    if (item.state != 2)
                        return;

                    // Same link search as in powerChanged, but the label shows the reported set
                    // point clamped to the label's limits. Example: set_temperature 235 gives 23;
                    // with min 16 and max 30, "23" is shown. Below min the default is shown, or
                    // min when the default is 0.
                    for (String temp : mConnects.keySet()) {
                        if (TextUtils.equals(mConnects.get(temp), airconditioner_temperature_key + "_add") && item.state == 2) {
                            for (ConnectInfo connectInfo : connectInfo_list) {
                                if (TextUtils.equals(connectInfo.startConnectID, temp)) {

                                    View value_layout = mAllViews.get(mConnects.get(connectInfo.endConnectID));
                                    TextView tv_title = value_layout.findViewById(R.id.tv_title);
                                    String str_tag = (String) value_layout.getTag();
                                    JsonObject tag = new JsonParser().parse(str_tag).getAsJsonObject();
                                    int max = tag.get("max").getAsInt();
                                    int min = tag.get("min").getAsInt();
                                    int init = tag.get("default").getAsInt();

                                    int temperature = 0;
                                    if (isDehun)
                                        temperature = item.set_humidity;
                                    else
                                        temperature = item.set_temperature / 10;

                                    int show = 0;
                                    if (temperature < min)
                                        show = init == 0 ? min : init;
                                    else if (temperature > max)
                                        show = max;
                                    else
                                        show = temperature;

                                    if (isDehun) {
                                        tv_title.setText(show + "%");
                                    } else {
                                        tv_title.setText(show + "");
                                    }
                                    // only the first connected value display is updated
                                    break;
                                }
                            }
                        }
                    }

                    // Reading labels are keyed without device_name and filled from this item's
                    // readings.
                    builder = new StringBuilder();
                    builder.append("device_id:").append(item.device_id);
                    String hvacRoomTemp_key = builder.toString() + ";text_type:0";//房间实时温度
                    String hvacRoomCO2_key = builder.toString() + ";text_type:1";//房间co2浓度
                    String hvacRoomDeh_key = builder.toString() + ";text_type:2";//房间湿度
                    String hvacRoomPM2_key = builder.toString() + ";text_type:3";//房间pm浓度

                    if (mAllViews.containsKey(hvacRoomTemp_key))
                        ((TextView) mAllViews.get(hvacRoomTemp_key).findViewById(R.id.tv_title)).setText(getContext().getString(R.string.hvac_room_temp) + ":" + item.room_temperature + " °C");
                    if (mAllViews.containsKey(hvacRoomCO2_key))
                        ((TextView) mAllViews.get(hvacRoomCO2_key).findViewById(R.id.tv_title)).setText(getContext().getString(R.string.hvac_room_co2) + ":" + item.room_co2 + " ppm");
                    if (mAllViews.containsKey(hvacRoomDeh_key))
                        ((TextView) mAllViews.get(hvacRoomDeh_key).findViewById(R.id.tv_title)).setText(getContext().getString(R.string.hvac_room_deh) + ":" + item.room_humidity + " %");
                    if (mAllViews.containsKey(hvacRoomPM2_key))
                        ((TextView) mAllViews.get(hvacRoomPM2_key).findViewById(R.id.tv_title)).setText(getContext().getString(R.string.hvac_room_pm2) + ":" + item.room_pm + " μg/m³");

                    // Mode buttons are all deselected and then the one matching item.mode, if 1 to
                    // 4, is selected again.
                    String hot_mode_key = mLockInfos.get(airconditioner_model_key + ";cmd:1");
                    if (mAllViews.containsKey(hot_mode_key)) {
                        mAllViews.get(hot_mode_key).findViewById(R.id.tv_title).setSelected(false);
                        mAllViews.get(hot_mode_key).findViewById(R.id.iv_icon).setSelected(false);
                        mAllViews.get(hot_mode_key).findViewById(R.id.rl_item).setSelected(false);//恢复
                    }
                    String cold_mode_key = mLockInfos.get(airconditioner_model_key + ";cmd:2");
                    if (mAllViews.containsKey(cold_mode_key)) {
                        mAllViews.get(cold_mode_key).findViewById(R.id.tv_title).setSelected(false);
                        mAllViews.get(cold_mode_key).findViewById(R.id.iv_icon).setSelected(false);
                        mAllViews.get(cold_mode_key).findViewById(R.id.rl_item).setSelected(false);//恢复
                    }
                    String air_conditioner_mode_key = mLockInfos.get(airconditioner_model_key + ";cmd:3");
                    if (mAllViews.containsKey(air_conditioner_mode_key)) {
                        mAllViews.get(air_conditioner_mode_key).findViewById(R.id.tv_title).setSelected(false);
                        mAllViews.get(air_conditioner_mode_key).findViewById(R.id.iv_icon).setSelected(false);
                        mAllViews.get(air_conditioner_mode_key).findViewById(R.id.rl_item).setSelected(false);//恢复
                    }
                    String dehumidification_mode_key = mLockInfos.get(airconditioner_model_key + ";cmd:4");
                    if (mAllViews.containsKey(dehumidification_mode_key)) {
                        mAllViews.get(dehumidification_mode_key).findViewById(R.id.tv_title).setSelected(false);
                        mAllViews.get(dehumidification_mode_key).findViewById(R.id.iv_icon).setSelected(false);
                        mAllViews.get(dehumidification_mode_key).findViewById(R.id.rl_item).setSelected(false);//恢复
                    }
                    if (item.mode >= 1 && item.mode <= 4) {
                        String select_mode_key = mLockInfos.get(airconditioner_model_key + ";cmd:" + item.mode);
                        if (mAllViews.containsKey(select_mode_key)) {
                            mAllViews.get(select_mode_key).findViewById(R.id.tv_title).setSelected(true);
                            mAllViews.get(select_mode_key).findViewById(R.id.iv_icon).setSelected(true);
                            mAllViews.get(select_mode_key).findViewById(R.id.rl_item).setSelected(true);
                        }
                    }

                    // Fan-speed buttons follow the same pattern as the mode buttons, using
                    // item.fanspeed.
                    String one_level_speed_key = mLockInfos.get(airconditioner_fan_speed_key + ";cmd:1");
                    if (mAllViews.containsKey(one_level_speed_key)) {
                        mAllViews.get(one_level_speed_key).findViewById(R.id.tv_title).setSelected(false);
                        mAllViews.get(one_level_speed_key).findViewById(R.id.iv_icon).setSelected(false);
                        mAllViews.get(one_level_speed_key).findViewById(R.id.rl_item).setSelected(false);//恢复
                    }
                    String two_level_speed_key = mLockInfos.get(airconditioner_fan_speed_key + ";cmd:2");
                    if (mAllViews.containsKey(two_level_speed_key)) {
                        mAllViews.get(two_level_speed_key).findViewById(R.id.tv_title).setSelected(false);
                        mAllViews.get(two_level_speed_key).findViewById(R.id.iv_icon).setSelected(false);
                        mAllViews.get(two_level_speed_key).findViewById(R.id.rl_item).setSelected(false);//恢复
                    }
                    String three_level_speed_key = mLockInfos.get(airconditioner_fan_speed_key + ";cmd:3");
                    if (mAllViews.containsKey(three_level_speed_key)) {
                        mAllViews.get(three_level_speed_key).findViewById(R.id.tv_title).setSelected(false);
                        mAllViews.get(three_level_speed_key).findViewById(R.id.iv_icon).setSelected(false);
                        mAllViews.get(three_level_speed_key).findViewById(R.id.rl_item).setSelected(false);//恢复
                    }
                    String four_level_speed_key = mLockInfos.get(airconditioner_fan_speed_key + ";cmd:4");
                    if (mAllViews.containsKey(four_level_speed_key)) {
                        mAllViews.get(four_level_speed_key).findViewById(R.id.tv_title).setSelected(false);
                        mAllViews.get(four_level_speed_key).findViewById(R.id.iv_icon).setSelected(false);
                        mAllViews.get(four_level_speed_key).findViewById(R.id.rl_item).setSelected(false);//恢复
                    }
                    if (item.fanspeed >= 1 && item.fanspeed <= 4) {
                        String select_level_speed_key = mLockInfos.get(airconditioner_fan_speed_key + ";cmd:" + item.fanspeed);
                        if (mAllViews.containsKey(select_level_speed_key)) {
                            mAllViews.get(select_level_speed_key).findViewById(R.id.tv_title).setSelected(true);
                            mAllViews.get(select_level_speed_key).findViewById(R.id.iv_icon).setSelected(true);
                            mAllViews.get(select_level_speed_key).findViewById(R.id.rl_item).setSelected(true);
                        }
                    }

                }
            }

        }
        // Curtain reports move the position slider and its percentage text, 0–255 shown as 0–100%,
        // and put the reported brand in any text_type 6 label of the same device.
        if (TextUtils.equals(lastStatus.category, "Curtain")) {
            for (Status item : statusList) {
                int device_id = item.device_id;
                String key = "device_id:" + device_id + ";curt_action:" + "motor_position";

                if (mAllViews.containsKey(key)) {
                    View lightView = mAllViews.get(key);
                    TextView tv_percent = lightView.findViewById(R.id.tv_percent);
                    SeekBar bsb_progress = lightView.findViewById(R.id.bsb_progress);
                    percent(tv_percent, item.motor_position);
                    bsb_progress.setProgress(item.motor_position);
                }

                device_id = item.device_id;
                String text_type = "device_id:" + device_id + ";text_type:6";

                if (mAllViews.containsKey(text_type)) {
                    View lightView = mAllViews.get(text_type);
                    TextView tv_title = lightView.findViewById(R.id.tv_title);
                    tv_title.setText(item.brand);
                }
            }
        }

        // Amplifier power and mute buttons are selected when the reported value is 2.
        if (TextUtils.equals(lastStatus.category, "Amplifier")) {
            for (Status item : statusList) {
                StringBuilder builder = new StringBuilder();
                builder.append("device_id:").append(item.device_id).append(";funName:").append("amplifier_power");
                StringBuilder builder1 = new StringBuilder();
                builder1.append("device_id:").append(item.device_id).append(";funName:").append("amplifier_muteKey");
                if (mAllViews.containsKey(builder.toString())) {
                    mAllViews.get(builder.toString()).setSelected(item.state == 2);
                }
                if (mAllViews.containsKey(builder1.toString())) {
                    mAllViews.get(builder1.toString()).setSelected(item.mute == 2);
                }
            }
        }
        // Display reports also set the volume slider's progress directly from the reported volume.
        if (TextUtils.equals(lastStatus.category, "Display")) {
            for (Status item : statusList) {
                StringBuilder builder = new StringBuilder();
                builder.append("device_id:").append(item.device_id).append(";funName:").append("display_power");
                StringBuilder builder1 = new StringBuilder();
                builder1.append("device_id:").append(item.device_id).append(";funName:").append("display_muteKey");
                StringBuilder builder2 = new StringBuilder();
                builder2.append("device_id:").append(item.device_id).append(";funName:").append("display_volumeControl");
                if (mAllViews.containsKey(builder.toString())) {
                    mAllViews.get(builder.toString()).setSelected(item.state == 2);
                }
                if (mAllViews.containsKey(builder1.toString())) {
                    mAllViews.get(builder1.toString()).setSelected(item.mute == 2);
                }
                if (mAllViews.containsKey(builder2.toString())) {
                    SeekBar bsb_progress = mAllViews.get(builder2.toString()).findViewById(R.id.bsb_progress);
                    bsb_progress.setProgress(item.volume);
                }
            }
        }
        // Background music reports update power, mute and the volume slider the same way as
        // displays.
        if (TextUtils.equals(lastStatus.category, "BackGroundMusic")) {
            for (Status item : statusList) {
                StringBuilder builder = new StringBuilder();
                builder.append("device_id:").append(item.device_id).append(";funName:").append("backgroundMusic_power");
                StringBuilder builder1 = new StringBuilder();
                builder1.append("device_id:").append(item.device_id).append(";funName:").append("backgroundMusic_mute");
                StringBuilder builder2 = new StringBuilder();
                builder2.append("device_id:").append(item.device_id).append(";funName:").append("backgroundMusic_volumeControl");
                if (mAllViews.containsKey(builder.toString())) {
                    mAllViews.get(builder.toString()).setSelected(item.state == 2);
                }
                if (mAllViews.containsKey(builder1.toString())) {
                    mAllViews.get(builder1.toString()).setSelected(item.mute == 2);
                }
                if (mAllViews.containsKey(builder2.toString())) {
                    SeekBar bsb_progress = mAllViews.get(builder2.toString()).findViewById(R.id.bsb_progress);
                    bsb_progress.setProgress(item.volume);
                }
            }
        }
    }

    /**
     * Applies a generic report whose keys are function names. The listed bookkeeping fields are
     * removed from the object returned by getObject, so only function keys remain; device_id is
     * saved first.
     */
    public void onUpdateStatus(EStatus eStatus) {

        JsonObject status = eStatus.getObject();
        int device_id = status.get("device_id").getAsInt();
        status.remove("device_id");
        status.remove("definition");
        status.remove("product_model");
        status.remove("brand");
        status.remove("category");
        status.remove("time_stamp");
        status.remove("interface");
        status.remove("offline");
        for (String funName : status.keySet()) {

            StringBuilder sb = new StringBuilder();
            sb.append("device_id:").append(device_id);

            String key1 = sb.toString() + ";funName:digital_";
            String key2 = sb.toString() + ";funName:analog_";
            String key3 = sb.toString() + ";text_type:7;funName:";

            // Keys are tried in a fixed order: digital button (selected when the value is 2),
            // analog slider, then a text_type 7 label that shows the raw value.
            if (mAllViews.containsKey(key1 + funName)) {
                mAllViews.get(key1 + funName).setSelected(status.get(funName).getAsInt() == 2);
            } else if (mAllViews.containsKey(key2 + funName)) {
                View lightView = mAllViews.get(key2 + funName);
                TextView tv_percent = lightView.findViewById(R.id.tv_percent);
                SeekBar bsb_progress = lightView.findViewById(R.id.bsb_progress);
                int percent = status.get(funName).getAsInt();
                bsb_progress.setProgress(percent);

                // The slider's tag, set at creation, supplies the display format so the text
                // matches what the user would see after dragging.
                String tag = (String) lightView.getTag();
                if (tag != null) {
                    JsonObject tagObject = new JsonParser().parse(tag).getAsJsonObject();
                    int display1_type = tagObject.get("display1_type").getAsInt();
                    setvalue(tv_percent, percent, display1_type, bsb_progress.getMax());
                }

            } else if (mAllViews.containsKey(key3 + funName)) {
                View textView = mAllViews.get(key3 + funName);
                String value = status.get(funName).getAsString();
                TextView tv_title = textView.findViewById(R.id.tv_title);
                tv_title.setText(value);
            }
        }
    }

    /**
     * Formats a generic analog value: rounded, clamped to 0..maxValue, then shown as decimal (type
     * 0), upper-case hex (type 2) or a percentage of maxValue for other types. Example: 255 with
     * type 2 shows "FF".
     */
    private void setvalue(TextView tv_percent, float value, int display1_type, int maxValue) {
        int progress = Math.round(value);

        if (progress <= 0)
            progress = 0;
        else if (progress >= maxValue)
            progress = maxValue;

        if (display1_type == 0)
            tv_percent.setText(Integer.toString(progress));
        else if (display1_type == 2)
            tv_percent.setText(Integer.toHexString(progress).toUpperCase());
        else {
            // The percentage is progress × 100 divided by maxValue through Utils.div, rounded to a
            // whole number.
            tv_percent.setText(Integer.toString((int) Math.round(Utils.div(progress * 100, maxValue, 4))) + "%");
        }
    }


    /**
     * Builds the registry key for a component's command. It uses pressSendCmdInfoObject when
     * present, otherwise cmdInfoObject, and returns null for an empty command or for types status
     * updates never address. A light extension returns an empty string, which callers also skip.
     */
    private String key(JsonObject dataItem) {
        int type = dataItem.get("cmdDeviceType").getAsInt();

        JsonObject cmdObject;
        if (dataItem.has("pressSendCmdInfoObject"))
            cmdObject = dataItem.get("pressSendCmdInfoObject").getAsJsonObject();
        else
            cmdObject = dataItem.get("cmdInfoObject").getAsJsonObject();

        StringBuilder key = new StringBuilder();

        if (TextUtils.equals(cmdObject.toString(), "{}"))
            return null;

        if (type == TYPE_LIGHTING) {
            if (TextUtils.equals(cmdObject.get("funName").getAsString(), "light_extension")) {

            } else if (TextUtils.equals(cmdObject.get("funName").getAsString(), "light_colorDimming")) {
                key.append("device_id:").append(cmdObject.get("device_id").getAsString())
                        .append(";channel:").append(cmdObject.get("channel").getAsString())
                        .append(";funName:").append(cmdObject.get("funName").getAsString());
            } else {
                key.append("device_id:").append(cmdObject.get("device_id").getAsString())
                        .append(";channel:").append(cmdObject.get("channel").getAsString())
                        .append(";funName:").append(cmdObject.get("funName").getAsString());
            }
        } else if (type == TYPE_CONDITIONER || type == TYPE_NEWWIND || type == TYPE_HEATING || type == TYPE_DEHUM) {

            // Climate keys include device_name only when sync_type exists, is not 2 and the
            // command is not an air-conditioning or new-wind extension. Example:
            // "device_id:3;device_name:1;funName:aircondition_model;cmd:2".
            key.append("device_id:").append(cmdObject.get("device_id").getAsString());

            String funName = cmdObject.get("funName").getAsString();
            if (cmdObject.has("sync_type")) {
                int sync_type = cmdObject.get("sync_type").getAsInt();
                if (sync_type != 2 && !(TextUtils.equals(funName, "aircondition_extension")
                        || TextUtils.equals(funName, "newWind_extension")))
                    key.append(";device_name:").append(cmdObject.get("device_name").getAsString());
            }
            key.append(";funName:").append(funName);
            // +/- set value buttons get "_add" when pressAndTextChangeType is 0 and "_reduce" when
            // it is 1; powerChanged and the link searches look for these suffixes.
            if (TextUtils.equals(funName, "aircondition_temperature")
                    || TextUtils.equals(funName, "heating_temperature")
                    || TextUtils.equals(funName, "dehumidification_humidity")) {
                int type2 = dataItem.get("pressAndTextChangeType").getAsInt();

                if (type2 == 0)
                    key.append("_add");
                else if (type2 == 1)
                    key.append("_reduce");
            }

            // Mode, fan speed and extension buttons add the command number, so each choice gets
            // its own key; extensions use extension_id.
            if (TextUtils.equals(funName, "aircondition_model")
                    || TextUtils.equals(funName, "aircondition_fanSpeed")
                    || TextUtils.equals(funName, "aircondition_extension")
                    || TextUtils.equals(funName, "newWind_extension")
                    || TextUtils.equals(funName, "dehumidification_extension")
                    || TextUtils.equals(funName, "heating_extension")) {

                if (TextUtils.equals(funName, "aircondition_extension")
                        || TextUtils.equals(funName, "newWind_extension")
                        || TextUtils.equals(funName, "dehumidification_extension")
                        || TextUtils.equals(funName, "heating_extension")) {
                    key.append(";cmd:").append(cmdObject.get("extension_id").getAsInt());
                } else
                    key.append(";cmd:").append(cmdObject.get("cmd").getAsInt());
            }
        } else if (type == TYPE_CURTAIN) {
            // Curtain keys pair device_id with curt_action; without a device_id the curtain is not
            // registered.
            if (cmdObject.has("device_id"))
                key.append("device_id:").append(cmdObject.get("device_id").getAsString())
                        .append(";curt_action:").append(cmdObject.get("curt_action").getAsString());
            else
                return null;
        } else if (type == TYPE_AMPLIFIER) {
            if (TextUtils.equals(cmdObject.get("funName").getAsString(), "amplifier_power")
                    || TextUtils.equals(cmdObject.get("funName").getAsString(), "amplifier_muteKey")) {
                key.append("device_id:").append(cmdObject.get("device_id").getAsString())
                        .append(";funName:").append(cmdObject.get("funName").getAsString());
            } else {
                return null;
            }
        } else if (type == TYPE_DISPLAY) {
            if (TextUtils.equals(cmdObject.get("funName").getAsString(), "display_power")
                    || TextUtils.equals(cmdObject.get("funName").getAsString(), "display_muteKey")
                    || TextUtils.equals(cmdObject.get("funName").getAsString(), "display_volumeControl")) {
                key.append("device_id:").append(cmdObject.get("device_id").getAsString())
                        .append(";funName:").append(cmdObject.get("funName").getAsString());
            } else {
                return null;
            }
        } else if (type == TYPE_BGMUSIC) {
            key.append("device_id:").append(cmdObject.get("device_id").getAsString());
            String funName = cmdObject.get("funName").getAsString();
            key.append(";funName:").append(funName);

            // Play mode buttons add cmd so each play mode has its own key.
            if (TextUtils.equals(funName, "backgroundMusic_playModel")) {
                key.append(";cmd:").append(cmdObject.get("cmd").getAsString());
            }
        } else if (type == TYPE_COMMON) {
            // Generic keys prefix the field name with digital_ or analog_ to match
            // onUpdateStatus(EStatus); any other device_type appends the text "null".
            key.append("device_id:").append(cmdObject.get("device_id").getAsString());
            int type2 = cmdObject.get("device_type").getAsInt();
            String str = null;
            if (type2 == 0) {
                str = "digital_" + cmdObject.get("digital").getAsString();
            } else if (type2 == 1) {
                str = "analog_" + cmdObject.get("analog").getAsString();
            }
            key.append(";funName:").append(str);
        } else {
            return null;
        }
        return key.toString();
    }

    /**
     * Rebuilds the lighting key from a status item: type 0, 1 and 2 give light_power,
     * light_dimming and light_colorDimming. Example: device 4, channel 2, type 1 gives
     * "device_id:4;channel:2;funName:light_dimming". Other types give a key without a funName, and
     * other device types an empty string.
     */
    private String key(Status item, int type) {
        StringBuilder sBuilder = new StringBuilder();
        if (type == TYPE_LIGHTING) {
            sBuilder.append("device_id:").append(item.device_id).append(";channel:").append(item.channel);
            if (item.type == 0) {
                sBuilder.append(";funName:").append("light_power");
            } else if (item.type == 1) {
                sBuilder.append(";funName:").append("light_dimming");
            } else if (item.type == 2) {
                sBuilder.append(";funName:").append("light_colorDimming");
            }
        }
        return sBuilder.toString();
    }

    /**
     * Shows a 0–255 level as a percentage, clamped at both ends. Example: 128 / 2.55 = 50.2, shown
     * as "50%".
     */
    private void percent(TextView tv_percent, float progress) {
        if (progress <= 0)
            tv_percent.setText("0%");
        else if (progress >= 255)
            tv_percent.setText("100%");
        else {
            double percent = progress / 2.55;
            tv_percent.setText((int) Math.round(percent) + "%");
        }
    }

    /**
     * Converts dp to pixels with integer maths on densityDpi over 160; for example 10 dp at 480
     * dpi gives 30.
     */
    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return dp * displayMetrics.densityDpi / 160;
    }

    /**
     * Converts a component's design position and size to pixels as top and left margins plus a
     * fixed size. Example: posX 960 on a 1920-wide design drawn 1080 wide gives a 540 px left
     * margin; the size products use integer division.
     */
    private RelativeLayout.LayoutParams getParams(JsonObject data_item) {
        PointF point = new PointF(data_item.get("posX").getAsInt(), data_item.get("posY").getAsInt());
        int posX = (int) (point.x * mWidth / graphicsWidth);
        int posY = (int) (point.y * mHeight / graphicsHeight);
        int width = data_item.get("sizeX").getAsInt() * mWidth / graphicsWidth;
        int height = data_item.get("sizeY").getAsInt() * mHeight / graphicsHeight;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.setMargins(posX, posY, 0, 0);
        return layoutParams;
    }

    /**
     * Takes the second comma-separated field as the text size; a font string with fewer than two
     * fields throws.
     */
    private int getFont(String font) {
        String[] fonts = font.split(",");
        return Integer.parseInt(fonts[1]);
    }

    /**
     * Builds a momentary button whose look follows the pressed state. A non-empty icon name
     * switches to the icon layout and places the icon on a 3×3 grid. A click navigates to a page,
     * opens a pop-up panel, or sends a command chosen by cmdDeviceType.
     */
    private View newButton(JsonObject data_item) {
        View slidingButton = LayoutInflater.from(getContext()).inflate(R.layout.lock_button_component_center, null);
        if (data_item.has("iconPixmapFileName")) {
            String iconPixmapFileName = data_item.get("iconPixmapFileName").getAsString();
            if (!TextUtils.isEmpty(iconPixmapFileName)) {
                slidingButton = LayoutInflater.from(getContext()).inflate(R.layout.lock_button_component, null);
                ImageView iv_icon = slidingButton.findViewById(R.id.iv_icon_1);
                TextView tv_title = slidingButton.findViewById(R.id.tv_title);
                String pressedPixmapFileName = data_item.get("pressIconPixmapFileName").getAsString();
                StringBuilder iconPixmapFilePath = FileUtils.dir().append(mResDir);
                StringBuilder pressedPixmapFilePath = FileUtils.dir().append(mResDir);
                // A StateListDrawable uses the first matching state, so unpressed comes first,
                // pressed second and the empty state set is the fallback.
                StateListDrawable stateListDrawable = new StateListDrawable();
                Drawable d1 = Drawable.createFromPath(iconPixmapFilePath.append(iconPixmapFileName.replace(":", "")).toString());
                Drawable d2 = Drawable.createFromPath(pressedPixmapFilePath.append(pressedPixmapFileName.replace(":", "")).toString());
                stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, d1);
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, d2);
                stateListDrawable.addState(new int[]{}, d1);
                iv_icon.setImageDrawable(stateListDrawable);

                RelativeLayout.LayoutParams iv_layout = (RelativeLayout.LayoutParams) iv_icon.getLayoutParams();
                RelativeLayout.LayoutParams tv_layout = (RelativeLayout.LayoutParams) tv_title.getLayoutParams();

                // The icon size is scaled like everything else, separately on each axis.
                int width = data_item.get("iconSizeW").getAsInt();
                int height = data_item.get("iconSizeH").getAsInt();
                iv_layout.width = width * mWidth / graphicsWidth;
                iv_layout.height = height * mHeight / graphicsHeight;

                // iconPostion 0–8 walks the 3×3 grid row by row from top-left to bottom-right. For
                // 1, 3, 5 and 7 the title is placed next to the icon with a 15 px gap.
                int iconIcon = data_item.get("iconPostion").getAsInt();
                if (iconIcon == 0) {
                    iv_layout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    iv_layout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                } else if (iconIcon == 1) {
                    iv_layout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    iv_layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    tv_layout.addRule(RelativeLayout.BELOW, iv_icon.getId());
                    tv_layout.setMargins(0, 15, 0, 0);
                } else if (iconIcon == 2) {
                    iv_layout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    iv_layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                } else if (iconIcon == 3) {
                    iv_layout.addRule(RelativeLayout.CENTER_VERTICAL);
                    iv_layout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    tv_layout.addRule(RelativeLayout.RIGHT_OF, iv_icon.getId());
                    tv_layout.setMargins(15, 0, 0, 0);
                } else if (iconIcon == 4) {
                    iv_layout.addRule(RelativeLayout.CENTER_IN_PARENT);
                } else if (iconIcon == 5) {
                    iv_layout.addRule(RelativeLayout.CENTER_VERTICAL);
                    iv_layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    tv_layout.addRule(RelativeLayout.LEFT_OF, iv_icon.getId());
                    tv_layout.setMargins(0, 0, 15, 0);
                } else if (iconIcon == 6) {
                    iv_layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    iv_layout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                } else if (iconIcon == 7) {
                    iv_layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    iv_layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    tv_layout.addRule(RelativeLayout.ABOVE, iv_icon.getId());
                    tv_layout.setMargins(0, 0, 0, 15);
                } else if (iconIcon == 8) {
                    iv_layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    iv_layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
                iv_icon.setLayoutParams(iv_layout);
                tv_title.setLayoutParams(tv_layout);
            }
        }

        // Looked up again because slidingButton may have been replaced by the icon layout above;
        // iv_icon is the background image view, separate from iv_icon_1.
        TextView tv_title = slidingButton.findViewById(R.id.tv_title);
        ImageView iv_icon = slidingButton.findViewById(R.id.iv_icon);
        RelativeLayout rl_item = slidingButton.findViewById(R.id.rl_item);

        // Scene buttons stretch their image to fill the view.
        if (data_item.has("cmdDeviceType") && data_item.get("cmdDeviceType").getAsInt() == TYPE_SCENE) {
            iv_icon.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        RelativeLayout.LayoutParams tv_layout = (RelativeLayout.LayoutParams) tv_title.getLayoutParams();
        // textPostion uses the same 0–8 grid as the icon.
        int textPostion = data_item.get("textPostion").getAsInt();
        if (textPostion == 0) {
            tv_layout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            tv_layout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else if (textPostion == 1) {
            tv_layout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            tv_layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (textPostion == 2) {
            tv_layout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            tv_layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else if (textPostion == 3) {
            tv_layout.addRule(RelativeLayout.CENTER_VERTICAL);
            tv_layout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else if (textPostion == 4) {
            tv_layout.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (textPostion == 5) {
            tv_layout.addRule(RelativeLayout.CENTER_VERTICAL);
            tv_layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else if (textPostion == 6) {
            tv_layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            tv_layout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else if (textPostion == 7) {
            tv_layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            tv_layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (textPostion == 8) {
            tv_layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            tv_layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        tv_title.setLayoutParams(tv_layout);
        tv_title.setText(data_item.get("title").getAsString());

        String fontString = data_item.get("font").getAsString();
        tv_title.setTextSize(getFont(fontString));

        int textColorAlpha = data_item.get("textColorAlpha").getAsInt();
        int textColorRed = data_item.get("textColorRed").getAsInt();
        int textColorGreen = data_item.get("textColorGreen").getAsInt();
        int textColorBlue = data_item.get("textColorBlue").getAsInt();

        int pressedTextColorAlpha = data_item.get("pressTextColorAlpha").getAsInt();
        int pressedTextColorRed = data_item.get("pressTextColorRed").getAsInt();
        int pressedTextColorGreen = data_item.get("pressTextColorGreen").getAsInt();
        int pressedTextColorBlue = data_item.get("pressTextColorBlue").getAsInt();

        // Text colour switches to the press colour only while the button is held.
        tv_title.setTextColor(new ColorStateList(
                new int[][]{new int[]{-android.R.attr.state_pressed}, new int[]{android.R.attr.state_pressed}},
                new int[]{Color.argb(textColorAlpha, textColorRed, textColorGreen, textColorBlue), Color.argb(pressedTextColorAlpha, pressedTextColorRed, pressedTextColorGreen, pressedTextColorBlue)}
        ));

        StateListDrawable stateListDrawable = new StateListDrawable();
        GradientDrawable pressedDrawable = new GradientDrawable();
        GradientDrawable normalDrawable = new GradientDrawable();

        int pressedColorAlpha = data_item.get("pressedColorAlpha").getAsInt();
        int pressedColorRed = data_item.get("pressedColorRed").getAsInt();
        int pressedColorGreen = data_item.get("pressedColorGreen").getAsInt();
        int pressedColorBlue = data_item.get("pressedColorBlue").getAsInt();

        int bgColorAlpha = data_item.get("bgColorAlpha").getAsInt();
        int bgColorRed = data_item.get("bgColorRed").getAsInt();
        int bgColorGreen = data_item.get("bgColorGreen").getAsInt();
        int bgColorBlue = data_item.get("bgColorBlue").getAsInt();

        // itemShape 0 is a plain rectangle, 1 a rectangle with filletedCorner rounding, and 2 an
        // oval.
        int shape = data_item.get("itemShape").getAsInt();
        int radius = data_item.get("filletedCorner").getAsInt();
        if (shape == 0) {
            pressedDrawable.setShape(GradientDrawable.RECTANGLE);
        } else if (shape == 1) {
            pressedDrawable.setShape(GradientDrawable.RECTANGLE);
            pressedDrawable.setCornerRadius(mWidth * radius / graphicsWidth);
        } else if (shape == 2) {
            pressedDrawable.setShape(GradientDrawable.OVAL);
        }
        pressedDrawable.setColor(Color.argb(pressedColorAlpha, pressedColorRed, pressedColorGreen, pressedColorBlue));

        if (shape == 0) {
            normalDrawable.setShape(GradientDrawable.RECTANGLE);
        } else if (shape == 1) {
            normalDrawable.setShape(GradientDrawable.RECTANGLE);
            normalDrawable.setCornerRadius(radius);
        } else if (shape == 2) {
            normalDrawable.setShape(GradientDrawable.OVAL);
        }
        normalDrawable.setColor(Color.argb(bgColorAlpha, bgColorRed, bgColorGreen, bgColorBlue));

        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, normalDrawable);
        String backgroundPixmapFileName = data_item.get("pressedBackgroundPixmapFileName").getAsString();
        String backgroundPixmapNameUp = data_item.get("backgroundPixmapFileName").getAsString();
        // If either background image is named, an image state list goes on iv_icon, and a missing
        // image falls back to the matching shape; otherwise the shape state list becomes rl_item's
        // background. circleDrawable1 holds the normal image and circleDrawable2 the pressed one.
        if (!TextUtils.isEmpty(backgroundPixmapFileName) || !TextUtils.isEmpty(backgroundPixmapNameUp)) {
            StateListDrawable stateListDrawable2 = new StateListDrawable();
            StringBuilder pressedPixmapFilePath = FileUtils.dir().append(mResDir);
            StringBuilder upPixmapFilePath = FileUtils.dir().append(mResDir);
            RoundedBitmapDrawable circleDrawable1 = RoundedBitmapDrawableFactory.create(getResources(), pressedPixmapFilePath.append(
                    data_item.get("backgroundPixmapFileName").getAsString().replace(":", "")).toString());
            RoundedBitmapDrawable circleDrawable2 = RoundedBitmapDrawableFactory.create(getResources(), upPixmapFilePath.append(
                    data_item.get("pressedBackgroundPixmapFileName").getAsString().replace(":", "")).toString());

            if (shape == 1) {
                circleDrawable1.setCornerRadius(radius);
                circleDrawable2.setCornerRadius(radius);
            } else if (shape == 2) {
                circleDrawable1.setCircular(true);
                circleDrawable2.setCircular(true);
            }

            if (!TextUtils.isEmpty(backgroundPixmapFileName)) {
                stateListDrawable2.addState(new int[]{android.R.attr.state_pressed}, circleDrawable2);
            } else {
                stateListDrawable2.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
            }
            if (!TextUtils.isEmpty(backgroundPixmapNameUp)) {
                stateListDrawable2.addState(new int[]{-android.R.attr.state_pressed}, circleDrawable1);
            } else {
                stateListDrawable2.addState(new int[]{-android.R.attr.state_pressed}, normalDrawable);
            }
            stateListDrawable2.addState(new int[]{}, circleDrawable1);
            iv_icon.setImageDrawable(stateListDrawable2);
        } else {
            rl_item.setBackground(stateListDrawable);
        }

        // Click order: a non-empty gotoUuid navigates and stops; otherwise a non-empty
        // localCmdIdList shows that pop-up and stops; otherwise a device command is sent when one
        // is configured.
        rl_item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                if (data_item.has("gotoUuid")) {
                    String gotoUuid = data_item.get("gotoUuid").getAsString();
                    if (!TextUtils.isEmpty(gotoUuid)) {
                        if (data_item.has("roomId")) {
                            mFragment.toPage_uuid("roomPageId*" + gotoUuid);

                        } else {
                            mFragment.toPage_uuid(gotoUuid);

                        }
                        return;
                    } else {
                        if (data_item.has("localCmdIdList")) {
                            String cmdName = data_item.get("localCmdIdList").getAsString();
                            if (!TextUtils.isEmpty(cmdName)) {
                                // The named pop-up must have been registered by a button container
                                // on this page.
                                mDialogViews.get(cmdName).setVisibility(View.VISIBLE);
                                return;
                            }
                        }

                        if (!data_item.has("cmdDeviceType"))
                            return;

                        // pressSendCmdInfoObject must exist for device buttons; an empty object
                        // sends nothing.
                        JsonObject cmdObject = data_item.get("pressSendCmdInfoObject").getAsJsonObject();
                        if (TextUtils.equals(cmdObject.toString(), "{}"))
                            return;
                        int type = data_item.get("cmdDeviceType").getAsInt();
                        if (type == TYPE_LIGHTING) {
                            cmdObject = getCmdObject(cmdObject, TYPE_LIGHTING);
                            UControl.with().device("lighting", cmdObject);
                        } else if (type == TYPE_CONDITIONER || type == TYPE_NEWWIND || type == TYPE_HEATING || type == TYPE_DEHUM) {

                            // A +/- button linked by type 3 steps the number in its value label by
                            // one, clamps it to the label's min and max, writes it as cmd and
                            // shows it. Example: "26" with add and max 30 gives 27. "%" is
                            // stripped first so humidity labels parse; the first matching link is
                            // used.
                            if (data_item.has("connectUuid")) {
                                String connectUuid = data_item.get("connectUuid").getAsString();
                                for (ConnectInfo connectInfo : connectInfo_list) {
                                    if (TextUtils.equals(connectUuid, connectInfo.startConnectID) && connectInfo.controlConnectType == 3) {
                                        String airconditionerTemperature = mConnects.get(connectInfo.endConnectID);
                                        String str_tag = (String) mAllViews.get(airconditionerTemperature).getTag();
                                        JsonObject tag = new JsonParser().parse(str_tag).getAsJsonObject();
                                        int max = tag.get("max").getAsInt();
                                        int min = tag.get("min").getAsInt();
                                        TextView tv_title = mAllViews.get(airconditionerTemperature).findViewById(R.id.tv_title);
                                        int temperature = Integer.parseInt(tv_title.getText().toString().replace("%", ""));
                                        int controlType = data_item.get("pressAndTextChangeType").getAsInt();
                                        if (controlType == 0)
                                            ++temperature;
                                        else if (controlType == 1)
                                            --temperature;

                                        if (temperature < min) {
                                            temperature = min;
                                        } else if (temperature > max) {
                                            temperature = max;
                                        }

                                        // Gson returns the stored object, so the new cmd stays in
                                        // this button's layout data for the next click.
                                        cmdObject.addProperty("cmd", temperature);
                                        if (type == TYPE_DEHUM)
                                            tv_title.setText(temperature + "%");
                                        else
                                            tv_title.setText(temperature + "");

                                        break;
                                    }
                                }
                            }
                            // All four climate types share one request shape; with mode_flag 1 the
                            // currently selected mode from getMode is added.
                            JsonObject request = getCmdObject(cmdObject, TYPE_CONDITIONER);
                            if (cmdObject.has("mode_flag") && cmdObject.get("mode_flag").getAsInt() == 1) {
                                request.addProperty("mode", getMode(cmdObject));
                            }
                            UControl.with().device("conditioner", request);
                        } else if (type == TYPE_CURTAIN) {
                            JsonObject request = getCmdObject(cmdObject, TYPE_CURTAIN);
                            // Scene-based curtain commands go through the curtain call with the
                            // curtain id; direct ones go as device commands.
                            if (TextUtils.equals(cmdObject.get("action").getAsString(), "activatescene")) {
                                int curtainId = cmdObject.get("curtain_id").getAsInt();
                                UControl.with().curtain(request, curtainId);

                            } else {
                                UControl.with().device("curtain", request);
                            }
                        } else if (type == TYPE_SCENE) {
                            cmdObject = getCmdObject(cmdObject, TYPE_SCENE);
                            UControl.with().scene(cmdObject);

                        } else if (type == TYPE_AMPLIFIER) {
                            cmdObject = getCmdObject(cmdObject, TYPE_AMPLIFIER);
                            UControl.with().device("amplifier", cmdObject);
                        } else if (type == TYPE_DISPLAY) {
                            cmdObject = getCmdObject(cmdObject, TYPE_DISPLAY);
                            UControl.with().device("display", cmdObject);
                        } else if (type == TYPE_BGMUSIC) {
                            cmdObject = getCmdObject(cmdObject, TYPE_BGMUSIC);
                            UControl.with().device("bg_music", cmdObject);
                        } else if (type == TYPE_BLURAY) {
                            cmdObject = getCmdObject(cmdObject, TYPE_BLURAY);
                            UControl.with().device("bluRay", cmdObject);
                        } else if (type == TYPE_TV) {
                            cmdObject = getCmdObject(cmdObject, TYPE_TV);
                            UControl.with().device("cable_TV", cmdObject);
                        } else if (type == TYPE_TV_FAVORITE) {

                            // A favourite channel number is sent digit by digit. Example: cmd 105
                            // gives digits 1, 0 and 5 plus a confirm, four commands run in order
                            // through SceneExecutor.
                            String favoriteName = cmdObject.get("funName").getAsString();
                            if (TextUtils.equals(favoriteName, "favorite_Channel")) {

                                int cmd = cmdObject.get("cmd").getAsInt();
                                String str_cmd = String.valueOf(cmd);
                                int len = str_cmd.length();

                                // one command per channel digit, then a confirm
                                List<JsonObject> channelList = new ArrayList<>(len);
                                for (int j = 0; j < len; j++) {
                                    int temp = Integer.parseInt(str_cmd.substring(j, j + 1));
                                    JsonObject save = new JsonObject();
                                    save.addProperty("sync_type", cmdObject.get("sync_type").getAsInt());
                                    save.addProperty("device_id", cmdObject.get("device_id").getAsInt());
                                    save.addProperty("device_name", cmdObject.get("device_name").getAsInt());
                                    save.addProperty("cmd", temp);
                                    save.addProperty("action", "CableTVdirectcontrol");
                                    save.addProperty("ac_action", "channelNumber");
                                    channelList.add(save);
                                }
                                JsonObject save = new JsonObject();
                                save.addProperty("sync_type", cmdObject.get("sync_type").getAsInt());
                                save.addProperty("device_id", cmdObject.get("device_id").getAsInt());
                                save.addProperty("device_name", cmdObject.get("device_name").getAsInt());
                                save.addProperty("cmd", 0);
                                save.addProperty("action", "CableTVdirectcontrol");
                                save.addProperty("ac_action", "confirmDirection");
                                channelList.add(save);

                                new SceneExecutor().control("cable_TV", channelList);
                                return;

                            }
                            // Other TV favourite commands go out unchanged as cable TV commands.
                            UControl.with().device("cable_TV", cmdObject);
                        } else {
                            // Unknown types send the stored command unchanged with no device name.
                            UControl.with().device(null, cmdObject);
                        }
                    }
                }
            }
        });
        return slidingButton;
    }

    /**
     * Builds a latching button whose look follows the selected state instead of the pressed state:
     * itemLockState 1 toggles on each click, 0 acts as a member of an exclusive group. After the
     * state changes, the press command is sent when selected and the release command when not.
     */
    private View newLockButton(JsonObject data_item) {
        int lockState = data_item.get("itemLockState").getAsInt();
        int mode = data_item.get("mode").getAsInt();
        int layout_id;
        // mode 1 with text position 7 uses the layout with the title at the bottom; everything
        // else uses the centred layout.
        if (data_item.has("textPostion")) {
            int textPostion = data_item.get("textPostion").getAsInt();
            if (mode == 1 && textPostion == 7)
                layout_id = R.layout.lock_button_component_bottom;
            else
                layout_id = R.layout.lock_button_component_center;
        } else
            layout_id = R.layout.lock_button_component_center;

        View slidingButton = LayoutInflater.from(getContext()).inflate(layout_id, null);
        TextView tv_title = slidingButton.findViewById(R.id.tv_title);
        ImageView iv_icon = slidingButton.findViewById(R.id.iv_icon);
        View rl_item = slidingButton.findViewById(R.id.rl_item);

        // Outside mode 1 the title is placed by textPostion on the 3×3 grid, so textPostion must
        // then be present.
        if (mode != 1) {
            RelativeLayout.LayoutParams tv_layout = (RelativeLayout.LayoutParams) tv_title.getLayoutParams();
            int textPostion = data_item.get("textPostion").getAsInt();
            if (textPostion == 0) {
                tv_layout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                tv_layout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else if (textPostion == 1) {
                tv_layout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                tv_layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else if (textPostion == 2) {
                tv_layout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                tv_layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else if (textPostion == 3) {
                tv_layout.addRule(RelativeLayout.CENTER_VERTICAL);
                tv_layout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else if (textPostion == 4) {
                tv_layout.addRule(RelativeLayout.CENTER_IN_PARENT);
            } else if (textPostion == 5) {
                tv_layout.addRule(RelativeLayout.CENTER_VERTICAL);
                tv_layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else if (textPostion == 6) {
                tv_layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                tv_layout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else if (textPostion == 7) {
                tv_layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                tv_layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else if (textPostion == 8) {
                tv_layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                tv_layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }

            tv_title.setLayoutParams(tv_layout);
        }
        tv_title.setText(data_item.get("title").getAsString());
        String fontString = data_item.get("font").getAsString();
        tv_title.setTextSize(getFont(fontString));

        int textColorAlpha = data_item.get("textColorAlpha").getAsInt();
        int textColorRed = data_item.get("textColorRed").getAsInt();
        int textColorGreen = data_item.get("textColorGreen").getAsInt();
        int textColorBlue = data_item.get("textColorBlue").getAsInt();

        int pressTextColorAlpha = data_item.get("pressTextColorAlpha").getAsInt();
        int pressTextColorRed = data_item.get("pressTextColorRed").getAsInt();
        int pressTextColorGreen = data_item.get("pressTextColorGreen").getAsInt();
        int pressTextColorBlue = data_item.get("pressTextColorBlue").getAsInt();

        // The press text colour marks the selected state and stays until the button is deselected.
        tv_title.setTextColor(new ColorStateList(
                new int[][]{new int[]{-android.R.attr.state_selected}, new int[]{android.R.attr.state_selected}},
                new int[]{Color.argb(textColorAlpha, textColorRed, textColorGreen, textColorBlue), Color.argb(pressTextColorAlpha, pressTextColorRed, pressTextColorGreen, pressTextColorBlue)}
        ));

        StateListDrawable stateListDrawable = new StateListDrawable();
        GradientDrawable pressedDrawable = new GradientDrawable();
        GradientDrawable normalDrawable = new GradientDrawable();

        int pressedColorAlpha = data_item.get("pressedColorAlpha").getAsInt();
        int pressedColorRed = data_item.get("pressedColorRed").getAsInt();
        int pressedColorGreen = data_item.get("pressedColorGreen").getAsInt();
        int pressedColorBlue = data_item.get("pressedColorBlue").getAsInt();

        int bgColorAlpha = data_item.get("bgColorAlpha").getAsInt();
        int bgColorRed = data_item.get("bgColorRed").getAsInt();
        int bgColorGreen = data_item.get("bgColorGreen").getAsInt();
        int bgColorBlue = data_item.get("bgColorBlue").getAsInt();

        int shape = data_item.get("itemShape").getAsInt();
        if (shape == 0) {
            pressedDrawable.setShape(GradientDrawable.RECTANGLE);
        } else if (shape == 1) {
            pressedDrawable.setShape(GradientDrawable.RECTANGLE);
            pressedDrawable.setCornerRadius( data_item.get("filletedCorner").getAsInt() * mWidth / graphicsWidth);
        } else if (shape == 2) {
            pressedDrawable.setShape(GradientDrawable.OVAL);
        }
        pressedDrawable.setColor(Color.argb(pressedColorAlpha, pressedColorRed, pressedColorGreen, pressedColorBlue));

        if (shape == 0) {
            normalDrawable.setShape(GradientDrawable.RECTANGLE);
        } else if (shape == 1) {
            normalDrawable.setShape(GradientDrawable.RECTANGLE);
            normalDrawable.setCornerRadius(data_item.get("filletedCorner").getAsInt());
        } else if (shape == 2) {
            normalDrawable.setShape(GradientDrawable.OVAL);
        }
        normalDrawable.setColor(Color.argb(bgColorAlpha, bgColorRed, bgColorGreen, bgColorBlue));

        // Shape backgrounds also follow the selected state, so a latched button keeps its pressed
        // look.
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, pressedDrawable);
        stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, normalDrawable);

        String backgroundPixmapFileName = data_item.get("pressedBackgroundPixmapFileName").getAsString();
        String backgroundPixmapNameUp = data_item.get("backgroundPixmapFileName").getAsString();
        if (!TextUtils.isEmpty(backgroundPixmapFileName) || !TextUtils.isEmpty(backgroundPixmapNameUp)) {
            StateListDrawable stateListDrawable2 = new StateListDrawable();
            StringBuilder pressedPixmapFilePath = FileUtils.dir().append(mResDir);
            StringBuilder upPixmapFilePath = FileUtils.dir().append(mResDir);
            Drawable circleDrawable1 = Drawable.createFromPath(pressedPixmapFilePath.append(
                    data_item.get("backgroundPixmapFileName").getAsString().replace(":", "")).toString());
            Drawable circleDrawable2 = Drawable.createFromPath(upPixmapFilePath.append(
                    data_item.get("pressedBackgroundPixmapFileName").getAsString().replace(":", "")).toString());

            if (!TextUtils.isEmpty(backgroundPixmapFileName)) {
                stateListDrawable2.addState(new int[]{android.R.attr.state_selected}, circleDrawable2);
            } else {
                stateListDrawable2.addState(new int[]{android.R.attr.state_selected}, pressedDrawable);
            }
            if (!TextUtils.isEmpty(backgroundPixmapNameUp)) {
                stateListDrawable2.addState(new int[]{-android.R.attr.state_selected}, circleDrawable1);
            } else {
                stateListDrawable2.addState(new int[]{-android.R.attr.state_selected}, normalDrawable);
            }
            stateListDrawable2.addState(new int[]{}, circleDrawable1);
            iv_icon.setImageDrawable(stateListDrawable2);
        } else {
            rl_item.setBackground(stateListDrawable);
        }

        rl_item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // An exclusive button only ever becomes selected on click; clicking it again keeps
                // it selected and still resends its press command.
                if (lockState == 0)
                    if (!rl_item.isSelected()) {
                        rl_item.setSelected(true);
                        iv_icon.setSelected(true);
                        tv_title.setSelected(true);
                    }

                // A toggle button flips its selection and swaps the title between title and
                // pressText.
                if (lockState == 1) {
                    if (rl_item.isSelected()) {
                        rl_item.setSelected(false);
                        iv_icon.setSelected(false);
                        tv_title.setSelected(false);
                        tv_title.setText(data_item.get("title").getAsString());
                    } else {
                        rl_item.setSelected(true);
                        iv_icon.setSelected(true);
                        tv_title.setSelected(true);
                        tv_title.setText(data_item.get("pressText").getAsString());
                    }
                }

                // Clears the rest of the group, then reselects this button.
                if (lockState == 0) {
                    lockChanged_1(data_item);
                }

                if (!data_item.has("cmdDeviceType"))
                    return;

                String pressSendCmd;
                JsonObject cmdObject;
                // Which command is sent is decided from the state just set: selected sends the
                // press command, deselected sends the release command.
                if (lockState == 2) {
                    pressSendCmd = data_item.get("pressSendCmd").getAsString();
                    cmdObject = data_item.get("pressSendCmdInfoObject").getAsJsonObject();

                } else {
                    if (rl_item.isSelected()) {
                        pressSendCmd = data_item.get("pressSendCmd").getAsString();
                        cmdObject = data_item.get("pressSendCmdInfoObject").getAsJsonObject();
                    } else {
                        pressSendCmd = data_item.get("releaseSendCmd").getAsString();
                        cmdObject = data_item.get("releaseSendCmdInfoObject").getAsJsonObject();
                    }
                }

                if (TextUtils.equals(cmdObject.toString(), "{}"))
                    return;

                // Power buttons update dependent widgets at once from the new selection, without
                // waiting for a report; sync_type 2 passes −1 so device_name is left out of the
                // keys, matching key().
                if (TextUtils.equals(pressSendCmd, "aircondition_power")
                        || TextUtils.equals(pressSendCmd, "newWind_power")
                        || TextUtils.equals(pressSendCmd, "heating_power")
                        || TextUtils.equals(pressSendCmd, "dehumidification_power")
                        ) {
                    int deviceName = cmdObject.get("device_name").getAsInt();
                    int sync_type = cmdObject.get("sync_type").getAsInt();
                    if (sync_type == 2)
                        deviceName = -1;
                    powerChanged(cmdObject.get("device_id").getAsInt(), deviceName, rl_item.isSelected());
                }

                // Each device type is converted to its request shape and sent with its device
                // name.
                int type = data_item.get("cmdDeviceType").getAsInt();
                if (type == TYPE_CONDITIONER) {
                    cmdObject = getCmdObject(cmdObject, TYPE_CONDITIONER);
                    UControl.with().device("conditioner", cmdObject);
                } else if (type == TYPE_NEWWIND) {
                    cmdObject = getCmdObject(cmdObject, TYPE_NEWWIND);
                    UControl.with().device("newWind", cmdObject);
                } else if (type == TYPE_HEATING) {
                    cmdObject = getCmdObject(cmdObject, TYPE_HEATING);
                    UControl.with().device("heating", cmdObject);
                } else if (type == TYPE_DEHUM) {
                    cmdObject = getCmdObject(cmdObject, TYPE_DEHUM);
                    UControl.with().device("dehumidification", cmdObject);
                } else if (type == TYPE_LIGHTING) {
                    cmdObject = getCmdObject(cmdObject, TYPE_LIGHTING);
                    UControl.with().device("lighting", cmdObject);
                } else if (type == TYPE_ACCESSCONTROL) {
                    JsonObject request = getCmdObject(cmdObject, TYPE_ACCESSCONTROL);
                    // as UAccessControl: the request runs the scene, the cloud names the door
                    int accessId = cmdObject.get("access_id").getAsInt();
                    UControl.with().access(request, accessId);

                } else if (type == TYPE_AMPLIFIER) {
                    cmdObject = getCmdObject(cmdObject, TYPE_AMPLIFIER);
                    UControl.with().device("amplifier", cmdObject);
                } else if (type == TYPE_DISPLAY) {
                    cmdObject = getCmdObject(cmdObject, TYPE_DISPLAY);
                    UControl.with().device("display", cmdObject);
                } else if (type == TYPE_BGMUSIC) {
                    cmdObject = getCmdObject(cmdObject, TYPE_BGMUSIC);
                    UControl.with().device("bg_music", cmdObject);
                } else if (type == TYPE_BLURAY) {
                    cmdObject = getCmdObject(cmdObject, TYPE_BLURAY);
                    UControl.with().device("bluRay", cmdObject);
                } else if (type == TYPE_TV) {
                    cmdObject = getCmdObject(cmdObject, TYPE_TV);
                    UControl.with().device("cable_TV", cmdObject);
                } else if (type == TYPE_COMMON) {
                    cmdObject = getCmdObject(cmdObject, TYPE_COMMON);
                    UControl.with().device("analog_digital_string", cmdObject);
                } else {
                    UControl.with().device(null, cmdObject);
                }
            }
        });
        return slidingButton;
    }


}
