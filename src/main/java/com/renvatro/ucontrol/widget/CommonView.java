/*
 * Builds and refreshes a vertical panel of device controls: on/off switches, text cells, analog
 * sliders, and groups that mix both kinds. refresh() loads the device list through UI.device,
 * sorts each entry by device_type into three lists, and inflates one view per entry. Each view is
 * stored in a map under a text key built from its fields. Later, onSendCommandResponse and
 * onUpdateStatus receive JSON payloads, rebuild the same keys from the stored lists, and update
 * the matching views in place. onCreate must run before refresh, because it sets the cell size
 * that every grid view uses.
 */
package com.renvatro.ucontrol.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import com.e.library.http.EResponse;
import com.e.library.http.EStatus;
import com.e.library.utils.EUtils;
import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.control.UCommon;
import com.renvatro.ucontrol.db.UI;
import com.renvatro.ucontrol.models.device.Common;
import com.renvatro.ucontrol.models.device.DioraiArr;
import com.renvatro.ucontrol.utils.Utils;
import com.renvatro.ucontrol.ws.UControl;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.ArrayList;
import java.util.List;

public class CommonView extends LinearLayout {
    /**
     * Switch cells and text cells, keyed by key(Common), so status handlers can find a view again
     * from its data object. Entries with identical key fields share one slot, and the later view
     * replaces the earlier one.
     */
    private ArrayMap<String, View> mDigitalViews = new ArrayMap<>();
    private ArrayMap<String, View> mAnalogViews = new ArrayMap<>();
    /**
     * Slider and switch items that sit inside mixed groups, keyed by keyarr(). The group
     * containers themselves are not stored here.
     */
    private ArrayMap<String, View> mAnalog_digitalViews = new ArrayMap<>();
    /**
     * Invisible filler views added to the last switch row; cleared together with the switch views.
     */
    private ArrayList<View> mPlaceholderViews = new ArrayList<>();
    private List<Common> mStrings = new ArrayList<>();
    private List<Common> mDigitals = new ArrayList<>();//表示电平开开关指令 列表数组
    private List<Common> mAnalogs = new ArrayList<>();//表示模拟量指令 列表数组
    private List<Common> mAnalog_digitals = new ArrayList<>();//表示模拟量电平开开关指令 列表数组
    /**
     * Side length in pixels of each square grid cell. It stays 0 until onCreate, so cells built
     * earlier would be 0×0.
     */
    private int mGridSize;
    private int mGridCount = 3;
    /**
     * Time in milliseconds of the last tap on a top-level switch. 0 means there has been no tap
     * yet. clicking() reads it to hold back status echoes.
     */
    private long mSendCommandDuration = 0;

    public CommonView(Context context) {
        this(context, null);
    }

    public CommonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The panel stacks its rows vertically. The background depends on whether the theme type is 1.
     */
    public CommonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        if(UApp.getThemeType()==1){
            setBackgroundResource(R.color.transparent);//设置背景
        }else{
            setBackgroundResource(R.color.e_background);//设置背景
        }
    }

    /**
     * Sets the column count and cell size, then builds the views. Call it once the view is
     * attached, before any status callbacks arrive.
     */
    public void onCreate(Fragment fragment, int gridCount) {
        mGridCount = gridCount;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Example: a 1080 px wide screen with gridCount 3 gives cells of 360×360 px. Integer
        // division drops any remainder.
        mGridSize = metrics.widthPixels / mGridCount;
        refresh();//刷新
    }

    /**
     * Rebuilds every control from the stored device list. The lists and maps are replaced on each
     * call, so any view references held from before become stale.
     */
    public void refresh() {
        List<Common> groupList = UI.device("analog_digital_string", Common.class);//key到数据库的文件里获取数据
        if (EUtils.isEmpty(groupList)) {
            // With no devices, clear() removes all views and empties every list and map, leaving
            // an empty panel.
            clear();//group设备指令为空
            return;
        } else {
            mStrings.clear();
            mDigitals.clear();//表示电平开开关指令 列表数组
            mAnalogs.clear();//表示模拟量指令 列表数组
            mAnalog_digitals.clear();//表示模拟量电平开开关指令 列表数组
            for (Common common : groupList) {//循环数据添加到列表数组里
                int device_type = common.getDevice_type();///设备类别
                // Sorting rule: type 0 (switch) and type 2 (text) share the switch grid, type 1 is
                // a slider, and every other value is treated as a mixed group.
                if (device_type == 0||device_type == 2) {//数字电平开关和文字
                    mDigitals.add(common);
                } else if (device_type == 1) {//模拟量值
                    mAnalogs.add(common);
                } else{
                    mAnalog_digitals.add(common);
                }
            }
            // The order matters here. digitals() calls removeAllViews(), so it must run first. The
            // slider rows and group blocks are then appended below the switch grid.
            digitals(mDigitals);//显示Common里面Digitals开关指令
            analogs(mAnalogs);//显示Common里面Analogs模拟量指令
            analog_digitals(mAnalog_digitals);//显示Common里面模拟量电平开关指令
            // Once the views exist, requests the current status through UControl.
            getPiStatus();
        }
    }
    private void getPiStatus() {
        UControl.with().getPiStatus();
    }
    //显示Common里面Analogs模拟量指令
    public void analogs(List<Common> analogs) {
        // Only the slider map is reset here. The old views were already removed by digitals()
        // earlier in refresh().
        mAnalogViews.clear();
        for (Common analog : analogs) {//循环一个个analog数据
            View view = analog(analog);//获得一个单独的analog数据模拟量值
            // Each slider row fills the width, with a 6 px margin above and below.
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lineParams.topMargin = 6;
            lineParams.bottomMargin = 6;
            if(UApp.getThemeType()==1){
                view.setBackgroundResource(R.color.deep_grey_trans);//设置背景
            }
            addView(view, lineParams);//添加单独的analog数据模拟量值
            // The key lets onAnalogStatusChanged find this row when a value arrives for the same
            // device_id and analog field.
            mAnalogViews.put(key(analog), view);//添加数据analog
        }
    }

    /**
     * Appends one vertical block per mixed group. analog_digital() fills mAnalog_digitalViews for
     * the block's children, which is why the map is cleared before the loop.
     */
    public void analog_digitals(List<Common> analog_digitals) {
        mAnalog_digitalViews.clear();
        for (Common analog_digital : analog_digitals) {//循环一个个analog_digital数据
            View analog_digitalView = analog_digital(analog_digital);//获得一个单独的Analog_digital数据模拟量电平开关值
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lineParams.topMargin = 6;
            lineParams.bottomMargin = 6;
            addView(analog_digitalView, lineParams);//添加单独的analog数据模拟电平开关值
        }
    }

    /**
     * Builds one group block in this order: a name header, one slider row per analogArr entry,
     * then the digitalArr switches in rows of three. Each slider and switch is registered under
     * keyarr with kind 1 or 0 respectively.
     */
    private View analog_digital(Common analog_digital) {
        LinearLayout analogdigitalsView = newLine_v();//新的行
        if(UApp.getThemeType()==1){
            analogdigitalsView.setBackgroundResource(R.color.deep_grey_trans);//设置背景
        }
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lineParams.topMargin = 6;
        lineParams.bottomMargin = 6;

        //组名
        TextView tv_groupName = new TextView(getContext());
        tv_groupName.setText(analog_digital.name);
        tv_groupName.setTextSize(16);
        if(UApp.getThemeType()==1){
            tv_groupName.setBackgroundResource(R.color.transparent);//设置背景
            tv_groupName.setTextColor(getResources().getColor(R.color.white));
        }else{
            tv_groupName.setBackgroundColor(Color.parseColor("#DCDCDC"));//设置背景
        }
        tv_groupName.setPadding(15, 0, 0, 0);
        analogdigitalsView.addView(tv_groupName, lineParams);//添加组名

        //模拟量设备
        int analogarr_size = analog_digital.analogArr.size();//analog
        // Sliders come before switches, so they appear above them inside the block.
        for (int i = 0; i < analogarr_size; i++) {//循环数据添加到列表数组里
            DioraiArr arr = analog_digital.analogArr.get(i);//数据
            View view = analogarr(arr,analog_digital);//analog
            analogdigitalsView.addView(view, lineParams);
            // Kind 1 puts the entry's analog field into the key, matching the lookup in
            // onAnalogarrStatusChanged.
            mAnalog_digitalViews.put(keyarr(arr,analog_digital,1), view);//模拟量数据
        }

        //开关设备
        int digitalarr_size = analog_digital.digitalArr.size();//diarror
        LinearLayout digitalarrlayout = null;
        // This grid is fixed at three columns, independent of mGridCount, and its last row is not
        // padded. The cells are still mGridSize square, so with mGridCount 4 three cells fill only
        // three quarters of the width.
        int tv_columnCount = 3;
        for (int i = 0; i < digitalarr_size; i++) {//循环数据添加到列表数组里
            DioraiArr arr = analog_digital.digitalArr.get(i);//数据
            // A new row starts at indices 0, 3, 6, and so on. Example: five switches give rows
            // [0,1,2] and [3,4].
            if (i % tv_columnCount == 0) {
                digitalarrlayout = newLine();//新的行
                analogdigitalsView.addView(digitalarrlayout, lineParams);
            }
            View view = digitalarr(arr,analog_digital);//arr换Io
            digitalarrlayout.addView(view);
            mAnalog_digitalViews.put(keyarr(arr,analog_digital,0), view);//开关数据
        }
        return analogdigitalsView;
    }


    /**
     * Builds a slider for one analog entry inside a group. Dragging only updates the label. The
     * value is sent to the device through UCommon.analogarr once the finger lifts, so a single
     * drag sends one command.
     */
    private View analogarr(final DioraiArr analogarr,final Common analog_digital) {//模拟量电平开关
        int lay_id =R.layout.item_analog;
        if(UApp.getThemeType()==1){
            lay_id =R.layout.item_analog_fulandot;
        }else{
            lay_id =R.layout.item_analog;
        }
        View view = LayoutInflater.from(getContext()).inflate(lay_id, null);//比如设备指令渲染为模拟值
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_percent = view.findViewById(R.id.tv_percent);
        IndicatorSeekBar bsb_progress = view.findViewById(R.id.bsb_progress);

        tv_name.setText(analogarr.getName());//设备名字显示
        bsb_progress.setMin(analogarr.min);//最低值获取
        bsb_progress.setMax(analogarr.max);//最大值获取
        //判断type：1为不可修改，2为隐藏进度条
        if(analogarr.display_type==1){
            bsb_progress.setEnabled(false);
        }else if(analogarr.display_type==2){
            bsb_progress.setVisibility(View.INVISIBLE);
        }
        // The label starts from 0 rather than from a stored value. Because setvalue shows min when
        // the value falls below it, a slider with min 10 first reads "10".
        setvalue(tv_percent,0, analogarr.display1_type, analogarr.max,analogarr.min);//设备模拟值为0
        bsb_progress.setOnSeekChangeListener(new OnSeekChangeListener() {//调光控制
            @Override
            public void onSeeking(SeekParams seekParams) {
                int progress = seekParams.progress;
                boolean fromUserTouch = seekParams.fromUser;
                setvalue(tv_percent,progress, analogarr.display1_type, analogarr.max,analogarr.min);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // The progress read at release is the only value sent. Intermediate positions
                // shown by onSeeking are never transmitted.
                int progress = seekBar.getProgress();
                UCommon.analogarr(analogarr, analog_digital,progress);
            }
        });
        return view;
    }
    /**
     * Same construction as analogarr(), but it reads the top-level Common's getters and sends
     * through UCommon.analog with only the progress.
     */
    private View analog(final Common analog) {//模拟量电平开关
        int lay_id =R.layout.item_analog;
        if(UApp.getThemeType()==1){
            lay_id =R.layout.item_analog_fulandot;
        }else{
            lay_id =R.layout.item_analog;
        }
        View view = LayoutInflater.from(getContext()).inflate(lay_id, null);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_percent = view.findViewById(R.id.tv_percent);
        IndicatorSeekBar bsb_progress = view.findViewById(R.id.bsb_progress);

        tv_name.setText(analog.getName());//设备名字显示
        bsb_progress.setMin(analog.getMin());//最低值获取
        bsb_progress.setMax(analog.getMax());//最大值获取
        //判断type：1为不可修改，2为隐藏进度条
        if(analog.getDisplay_type()==1){
            bsb_progress.setEnabled(false);
        }else if(analog.getDisplay_type()==2){
            bsb_progress.setVisibility(View.INVISIBLE);
        }
        setvalue(tv_percent,0, analog.getDisplay1_type(), analog.getMax(),analog.getMin());//设备模拟值为0
        bsb_progress.setOnSeekChangeListener(new OnSeekChangeListener() {//调光控制
            @Override
            public void onSeeking(SeekParams seekParams) {
                int progress = seekParams.progress;
                boolean fromUserTouch = seekParams.fromUser;
                setvalue(tv_percent,progress, analog.getDisplay1_type(), analog.getMax(),analog.getMin());
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // The command goes out when tracking stops, while onSeeking above only refreshes
                // tv_percent.
                int progress = seekBar.getProgress();
                UCommon.analog(analog,progress);//control sendcommand 设备模拟量的改变
            }
        });
        return view;
    }
    /**
     * Formats a slider value for its label. The rounded value is first held between 0 and max.
     * Then display1_type picks decimal (0), uppercase hex (2), or a percentage of max (any other
     * value). In the decimal and hex cases, a value below min is shown as min.
     */
    private void setvalue(TextView tv_percent, float progress, int display1_type, int max, int min) {
        int max_ =max;
        int min_ =min;
        int progress_ = Math.round(progress);
        // Example: progress 300.4 with max 255 rounds to 300 and is clamped to 255. Progress -2
        // becomes 0.
        if (progress_<=0) {
            progress_ = 0;
        } else if (progress_ >= max) {
            progress_ = max;
        }
        if(display1_type==0){//显示type  1表示显示百分比，2表示显示16进制，默认值为0显示10进制
            if(progress_<min_){
                tv_percent.setText(Integer.toString(min_));//设备模拟值
            }else if(progress_>max_){
                tv_percent.setText(Integer.toString(max_));//设备模拟值
            }else{
                tv_percent.setText(Integer.toString((int) progress_));//设备模拟值
            }
        }else if(display1_type==2){
            // Example: a value of 200 is shown as "C8".
            if(progress_<min_){
                tv_percent.setText(Integer.toHexString(min_).toUpperCase());//设备模拟值
            }else if(progress_>max_){
                tv_percent.setText(Integer.toHexString(max_).toUpperCase());//设备模拟值
            }else{
                tv_percent.setText(Integer.toHexString(progress_).toUpperCase());//设备模拟值
            }
        }else{//percentage
            // The percentage is taken against max only, not the min..max span. Example: value 128
            // with max 255 gives 12800/255 ≈ 50.2, which rounds to "50%".
            double scope = Utils.div(progress_ * 100, max_, 4);
            int scope_value = (int) Math.round(scope);//四舍五入
            tv_percent.setText(Integer.toString(scope_value)+"%");//设备模拟值百分比
        }
    }
    //显示Common里面Digitals开关指令
    public void digitals(List<Common> digitals) {
        // Wipes every child of the panel, not just the switch grid, so it must be the first
        // builder called in refresh().
        removeAllViews();//移除页面清除所有
        mPlaceholderViews.clear();
        mDigitalViews.clear();//数字清除
        if (digitals == null || digitals.isEmpty()) {
            return;//返回
        }
        LinearLayout lineLayout = null;
        final int size = digitals.size();//设备的所有数量
        for (int i = 0; i < size; i++) {//使用循环添加每个设备
            final Common digital = digitals.get(i);//获得每个设备的数据
            // Entries here are type 0 or type 2, so anything other than 0 is drawn as a text cell.
            View v = digital.getDevice_type()==0?digital(digital):string(digital);//获得设备数据的模块  0显示电平开关指令，否则显示文字
            // Column index of the item within its row. A value of 0 means a new row begins.
            final int marginEnd = i % mGridCount;
            if (marginEnd == 0) {
                lineLayout = newLine();//每mGridCount个换一行
            }
            lineLayout.addView(v);
            // Only the last item checks for a short row. Example: four items with mGridCount 3
            // give rows [a,b,c] and [d, filler, filler], keeping the last cells the same width as
            // those above.
            if (i == size - 1 && lineLayout.getChildCount() != mGridCount) {//最后一行不够mGridCount个时用Placeholder补齐
                placeholder(lineLayout);
            }
            // The row is attached right after its first cell is added. Later cells of the same row
            // go into the already attached layout.
            if (marginEnd == 0) {
                addView(lineLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);//添加每次换行的数据
            }
        }
    }

    /**
     * Horizontal row that fills the width and wraps its cells' height.
     */
    private LinearLayout newLine() {
        LinearLayout lineLayout = new LinearLayout(getContext());
        lineLayout.setOrientation(LinearLayout.HORIZONTAL);
        if(UApp.getThemeType()==1){
            lineLayout.setBackgroundResource(R.color.transparent);//设置背景
        }
        lineLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return lineLayout;
    }
    /**
     * Vertical container used for one mixed group block.
     */
    private LinearLayout newLine_v() {
        LinearLayout lineLayout = new LinearLayout(getContext());
        lineLayout.setOrientation(LinearLayout.VERTICAL);
        if(UApp.getThemeType()==1){
            lineLayout.setBackgroundResource(R.color.transparent);//设置背景
        }
        lineLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return lineLayout;
    }
    /**
     * Fills a short row with invisible square views. INVISIBLE keeps their space, so the real
     * cells stay aligned. Example: mGridCount 3 with 1 child adds 2 fillers.
     */
    private void placeholder(LinearLayout lineLayout) {
        int placeholderSize = mGridCount - lineLayout.getChildCount();//每个分几列减去已有数量获得可填充数量 也就是Placeholder填充部分数量
        for (int i = 0; i < placeholderSize; i++) {
            View placeholderView = new View(getContext());
            placeholderView.setLayoutParams(new LinearLayout.LayoutParams(mGridSize, mGridSize));//布局参数
            placeholderView.setVisibility(INVISIBLE);
            lineLayout.addView(placeholderView);//子View容器添加
            mPlaceholderViews.add(placeholderView);//添加 Placeholder填充部分数据
        }
    }
    /**
     * Empties both the views and the data lists. Status callbacks arriving afterwards match
     * nothing until the next refresh().
     */
    private void clear() {
        removeAllViews();
        mPlaceholderViews.clear();
        mDigitalViews.clear();//数字清除
        mAnalogViews.clear();
        mAnalog_digitalViews.clear();

        mStrings .clear();
        mDigitals.clear();
        mAnalogs.clear();
        mAnalog_digitals.clear();
    }
    /**
     * Builds a square switch cell whose selected state mirrors isDion(). A tap sends off or on
     * depending on the current selection, then flips the display at once without waiting for the
     * device.
     */
    private View digital(final Common digital) {//数字电平开关
        int lay_id =R.layout.item_digital;
        if(UApp.getThemeType()==1){
            lay_id =R.layout.item_digital_fulandot;
        }else{
            lay_id =R.layout.item_digital;
        }
        View view = LayoutInflater.from(getContext()).inflate(lay_id, null);//数字电平开关
        view.setLayoutParams(new LinearLayout.LayoutParams(mGridSize, mGridSize));//view的布局
        final TextView tv_name = view.findViewById(R.id.tv_name);  //按钮名字
        final View v_digital = view.findViewById(R.id.v_digital);  //开关按钮
        tv_name.setText(digital.getName());//设备的名字
        tv_name.setSelected(digital.isDion());//设备的选中状态
        v_digital.setSelected(digital.isDion());//设备的选中状态
        v_digital.setOnClickListener(new OnClickListener() {//开关按钮的选中状态
            @Override
            public void onClick(View v) {
                // The tap time is stored before sending, so that clicking() holds back echoed
                // status for 3000 ms. This one timestamp is shared by all switches, and it also
                // gates the group sliders and switches in loopAnalog_digitalStatus.
                mSendCommandDuration = System.currentTimeMillis();
                if (tv_name.isSelected()) {
                    UCommon.off(digital);
                } else {
                    UCommon.on(digital);
                }
                // The local toggle after sending keeps the button responsive. A later status
                // update overwrites it if the device reports otherwise.
                boolean dioff = !tv_name.isSelected();
                tv_name.setSelected(dioff);
                v_digital.setSelected(dioff);
            }
        });

        // Registers the cell under key(digital) so onDigitalStatusChanged can restyle it.
        mDigitalViews.put(key(digital), view);
        return view;
    }

    /**
     * The switch cell for a group entry behaves like digital(), but it sends through offarr/onarr
     * and does not set mSendCommandDuration. The caller registers it in mAnalog_digitalViews.
     */
    private View digitalarr(final DioraiArr digitalarr,final Common analog_digital) {//arr换Io 数字电平开关
        int lay_id =R.layout.item_digital;
        if(UApp.getThemeType()==1){
            lay_id =R.layout.item_digital_fulandot;
        }else{
            lay_id =R.layout.item_digital;
        }
        View view = LayoutInflater.from(getContext()).inflate(lay_id, null);//数字电平开关
        view.setLayoutParams(new LinearLayout.LayoutParams(mGridSize, mGridSize));//view的布局
        final TextView tv_name = view.findViewById(R.id.tv_name);  //按钮名字
        final View v_digital = view.findViewById(R.id.v_digital);  //开关按钮
        tv_name.setText(digitalarr.getName());   //设备的名字
        tv_name.setSelected(digitalarr.isDiarron());       //设备的选中状态
        v_digital.setSelected(digitalarr.isDiarron());     //设备的选中状态
        v_digital.setOnClickListener(new OnClickListener() {   //开关按钮的选中状态
            @Override
            public void onClick(View v) {
                // The selected state of tv_name is taken as the current on/off state when choosing
                // which command to send.
                if (tv_name.isSelected()) {
                    UCommon.offarr(digitalarr,analog_digital);
                } else {
                    UCommon.onarr(digitalarr,analog_digital);
                }
                boolean dioff = !tv_name.isSelected();
                tv_name.setSelected(dioff);
                v_digital.setSelected(dioff);
            }
        });
        return view;
    }
    /**
     * Text cell for type 2 entries. It shows the Common's string field, which
     * onStringStatusChanged later replaces with the reported text.
     */
    private View string(final Common string) {//文字显示
        int lay_id =R.layout.item_string;
        if(UApp.getThemeType()==1){
            lay_id =R.layout.item_string_fulandot;
        }else{
            lay_id =R.layout.item_string;
        }
        View view = LayoutInflater.from(getContext()).inflate(lay_id, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(mGridSize, mGridSize));//view的布局
        final TextView tv_name = view.findViewById(R.id.tv_name);  //按钮名字
        final View v_digital = view.findViewById(R.id.v_digital);  //开关按钮
        tv_name.setText(string.string);   //设备的文字

        // Text cells share mDigitalViews with switches. Their keys differ because type 2 gets no
        // suffix in key().
        mDigitalViews.put(key(string), view);
        return view;
    }

    /**
     * Builds the lookup key from device_id, device_type and name, plus the digital field for type
     * 0 or the analog field for type 1. Example: id 5, type 0, name Lamp, digital d1 gives
     * "common_device_id:5;type:0;name:Lamp;common:d1". The same object always yields the same key,
     * so builder and updater agree.
     */
    private String key(Common common){
        StringBuilder builder = new StringBuilder();
        builder.append("common_device_id").append(":").append(common.device_id).append(";")
                .append("type").append(":").append(common.device_type).append(";")
                .append("name").append(":").append(common.name);
        // Types other than 0 and 1 get no "common" suffix, so two text cells with equal id and
        // name collide.
        if (common.device_type == 0) {
            builder.append(";").append("common").append(":").append(common.digital);
        }

        if (common.device_type == 1) {
            builder.append(";").append("common").append(":").append(common.analog);
        }
        return builder.toString();
    }

    //type =1为模拟量 type =0为数字量
    private String keyarr(DioraiArr dioraiarr,Common common,int type){
        // Key for an item inside a group. It combines the group's device_id and device_type, then
        // the item's digital field (type 0) or analog field (type 1), then the item's name.
        // Example: "common_device_id:5;type:T;common:d1;name:Relay". A slider and a switch with
        // the same name stay apart only if those two fields differ.
        StringBuilder builder = new StringBuilder();
        builder.append("common_device_id").append(":").append(common.device_id).append(";")
                .append("type").append(":").append(common.device_type);
        if (type == 0) {
            builder.append(";").append("common").append(":").append(dioraiarr.digital);
        }

        if (type == 1) {
            builder.append(";").append("common").append(":").append(dioraiarr.analog);
        }
        // The name comes last here, unlike in key(). The two formats are never compared, since
        // each map uses one of them.
        builder.append(";").append("name").append(":").append(dioraiarr.name);
        return builder.toString();
    }

    /**
     * Handles the reply to a sent command. The same payload is offered to all three device lists,
     * since one device_id can appear in more than one of them.
     */
    public void onSendCommandResponse(EResponse response) {//sendcommand发送了指令之后的值
        // A failed command changes nothing. The optimistic toggle made on tap stays on screen.
        if (response.equalsAction("controlDeviceFail")) return;//发送失败
        loopDigitalSendCommand(response);//数字电平开关
        loopAnalogSendCommand(response);//sendcommand发送模拟量之后的值
        loopAnalog_digitalSendCommand(response);//sendcommand发送模拟量电平开关之后的值
    }

    /**
     * 循环发送命令 每个设备有其独立值用此进行控制
     */
    private void loopDigitalSendCommand(EResponse response) {
        // The payload must carry a numeric device_id. Each field name of a device (such as its
        // digital field) is looked up as a key in the same object.
        JsonObject object = response.getObject();//获得response的数据内容
        int deviceid = object.get("device_id").getAsInt();     //设备的设备命令ID
        for (Common digital : mDigitals) {
            // Matches a type 0 entry with the same device_id whose digital field name is present
            // in the payload.
            if (digital.getDevice_type()==0&&digital.device_id == deviceid && object.has(digital.digital)) {  //找到相对应的组设备
                // Within 3000 ms of a tap, the echoed value is ignored so it cannot undo the
                // toggle just shown. Example: tap at 10000 ms, reply at 12500 ms, skipped; reply
                // at 13000 ms, applied.
                if (!clicking()) {//3秒以内不让Digital等一堆common改变
                    int digitalstatus = object.get(digital.digital).getAsInt();//获取对应的数字量字段的状态
                    onDigitalStatusChanged(digital, digitalstatus);
                    Log.i("sendCommand", "Digital sendCommand Event:" + digital.digital + "=" + digitalstatus);
                }
                // Stops at the first matching entry, even when it was skipped. Other entries
                // sharing that device_id and field are not updated from a command reply.
                break;
            }
        }
    }

    /**
     * 循环发送命令 每个设备有其独立值用此进行控制
     */
    private void loopAnalogSendCommand(EResponse response) {
        JsonObject object = response.getObject();//获得response的数据内容
        int deviceid = object.get("device_id").getAsInt();     //设备的设备命令ID
        for (Common analog : mAnalogs) {
            // Unlike the switch path, slider replies are applied at once, with no tap delay.
            if (analog.getDevice_type()==1&&analog.device_id == deviceid && object.has(analog.analog)) {  //找到相对应的组设备
                int analogstatus = object.get(analog.analog).getAsInt();//获取对应的模拟量字段的状态
                onAnalogStatusChanged(analog, analogstatus);
                Log.i("sendCommand", "Analog sendCommand Event:" + analog.analog + "=" + analogstatus);
                break;
            }
        }
    }

    /**
     * 循环发送命令 每个设备有其独立值用此进行控制 用于模拟电平开关
     */
    private void loopAnalog_digitalSendCommand(EResponse response) {
        JsonObject object = response.getObject();//获得response的数据内容
        int deviceid = object.get("device_id").getAsInt();     //设备的设备命令ID
        for (Common analog_digital : mAnalog_digitals) {//analog_digital
            // Only the first group with this device_id is updated. Inside it, every slider and
            // switch whose field appears in the payload takes the new value.
            if (analog_digital.device_id == deviceid) {  //找到相对应的组设备
                for (DioraiArr analogarr : analog_digital.analogArr) {//analog
                    if (object.has(analogarr.analog)) {//找到相对应的组设备模拟量
                        int analogstatus = object.get(analogarr.analog).getAsInt();//获取对应的模拟量字段的状态
                        // The value is stored on the entry as well as shown, so the entry holds
                        // the last reported reading.
                        analogarr.value = analogstatus;//将对应的状态写到相对应的模拟量（按钮对应）里
                        onAnalogarrStatusChanged(analogarr, analog_digital,analogstatus);
                    }
                }
                for (DioraiArr digitalarr : analog_digital.digitalArr) {//digitalarr开关
                    if (object.has(digitalarr.digital)) {  //找到相对应的组设备
                        int digitalstatus = object.get(digitalarr.digital).getAsInt();  //获取对应的数字量字段的状态
                        digitalarr.diarrstatus = digitalstatus;//将对应的状态写到相对应的数字量（按钮对应）里
                        onDigitalarrStatusChanged(digitalarr, analog_digital,digitalstatus);
                    }
                }
                // Ends the search after the first matching group.
                break;
            }
        }
    }
    /**
     * Moves an existing slider row to a reported value. Both label and bar use the Common's own
     * min, max and display settings. If no row has this key, the call does nothing.
     */
    public void onAnalogStatusChanged(Common analog, int anstatus) {//远程模拟量状态更新
        String digitalKey = key(analog);                   //获取模拟量的key
        if (mAnalogViews.containsKey(digitalKey)) {      //如果有对应的view
            View view = mAnalogViews.get(digitalKey);
            final TextView tv_percent = view.findViewById(R.id.tv_percent);
            final IndicatorSeekBar bsb_progress = view.findViewById(R.id.bsb_progress);
            setvalue(tv_percent,anstatus, analog.getDisplay1_type(), analog.getMax(),analog.getMin());//设备模拟量值
            // The bar is set after the label. Both show the same reported number.
            bsb_progress.setProgress(anstatus);
        }
    }
    /**
     * Group version of onAnalogStatusChanged. The key is rebuilt with keyarr kind 1, so it finds
     * the row registered in analog_digital().
     */
    public void onAnalogarrStatusChanged(DioraiArr analogarr, Common analog_digital,int anstatus) {//远程模拟量状态更新
        String digitalKey = keyarr(analogarr,analog_digital,1);                   //获取模拟量的key
        if (mAnalog_digitalViews.containsKey(digitalKey)) {      //如果有对应的view
            View view = mAnalog_digitalViews.get(digitalKey);
            final TextView tv_percent = view.findViewById(R.id.tv_percent);
            final IndicatorSeekBar bsb_progress = view.findViewById(R.id.bsb_progress);
            setvalue(tv_percent,anstatus, analogarr.display1_type, analogarr.max,analogarr.min);//设备模拟量值
            bsb_progress.setProgress(anstatus);
        }
    }
    /**
     * For text cells the reported string replaces the label text itself.
     */
    public void onStringStatusChanged(Common string, String strstatus) {//远程文字状态更新
        String digitalKey = key(string);                   //获取文字的key
        if (mDigitalViews.containsKey(digitalKey)) {      //如果有对应的view
            View view = mDigitalViews.get(digitalKey);
            final TextView tv_name = view.findViewById(R.id.tv_name);
            tv_name.setText(strstatus);
        }
    }

    public void onDigitalStatusChanged(Common digital, int status) {//远程状态更新
        // The status is stored on the data object first, then the view's selected state is read
        // back through isDion(). The stored value therefore persists into the next refresh() only
        // if the same object is reused.
        digital.distatus = status;
        String digitalKey = key(digital);                   //获取开关的key
        if (mDigitalViews.containsKey(digitalKey)) {      //如果有对应的view
            View view = mDigitalViews.get(digitalKey);
            final TextView tv_name = view.findViewById(R.id.tv_name);
            final View v_digital = view.findViewById(R.id.v_digital);//开关按钮
            tv_name.setSelected(digital.isDion());           //设备的选中状态
            v_digital.setSelected(digital.isDion());      //设备的选中状态
        }
    }
    /**
     * Group version of onDigitalStatusChanged. It stores diarrstatus, then restyles the cell found
     * under keyarr kind 0.
     */
    public void onDigitalarrStatusChanged(DioraiArr dioraiarr, Common analog_digital,int status) {//远程状态更新
        dioraiarr.diarrstatus = status;
        String digitalKey = keyarr(dioraiarr,analog_digital,0);                   //获取开关的key
        if (mAnalog_digitalViews.containsKey(digitalKey)) {      //如果有对应的view
            View view = mAnalog_digitalViews.get(digitalKey);
            final TextView tv_name = view.findViewById(R.id.tv_name);
            final View v_digital = view.findViewById(R.id.v_digital);//开关按钮
            tv_name.setSelected(dioraiarr.isDiarron());           //设备的选中状态
            v_digital.setSelected(dioraiarr.isDiarron());      //设备的选中状态
        }
    }

    /**
     * 3秒以内不让Digital等一堆common改变
     */
    private boolean clicking() {
        // No tap has happened yet, so nothing is held back.
        if (mSendCommandDuration <= 0) {
            return false;
        }
        return System.currentTimeMillis() - mSendCommandDuration < 3000;//3秒后才可以接受下一次改变
    }

    /**
     * Handles pushed device status. Like the reply path, it is offered to all three lists. Unlike
     * that path, the loops here do not stop at the first match.
     */
    public void onUpdateStatus(EStatus status) {
        loopDigitalStatus(status);//每条的状态改变
        loopAnalogStatus(status);
        loopAnalog_digitalStatus(status);
    }

    private void loopDigitalStatus(EStatus status) {
        JsonObject object = status.getObject();
        int device_id = object.get("device_id").getAsInt();    //设备ID
        // An optional interface name from the payload. It is only used to fill in entries whose
        // own interface_ is still empty.
        String interface_ = null;
        if(object.has("interface")) {
            interface_ = object.get("interface").getAsString();
        }
        for (Common digital : mDigitals) {
            if (digital.getDevice_type()==0&&digital.device_id == device_id && object.has(digital.digital)) {
                int digitalstatus = object.get(digital.digital).getAsInt();//获取数字量的当前状态
                onDigitalStatusChanged(digital, digitalstatus);
                Log.i("sendCommand", "Digital sendCommand Event:" + digital.digital + "=" + digitalstatus);
                // An existing interface_ is never overwritten. Only a missing one is filled, and
                // only from a non-empty payload value.
                if(TextUtils.isEmpty(digital.interface_)&&!TextUtils.isEmpty(interface_)){
                    digital.interface_ = interface_;
                }
            }
            // Text entries read their field as a string rather than an int and are not held back
            // by clicking().
            if (digital.getDevice_type()==2&&digital.device_id == device_id && object.has(digital.string)) {//文字显示状态改变
                String stringstatus = object.get(digital.string).getAsString();//获取文字的当前状态
                onStringStatusChanged(digital, stringstatus);
                Log.i("sendCommand", "String sendCommand Event:" + digital.string + "=" + stringstatus);
                if(TextUtils.isEmpty(digital.interface_)&&!TextUtils.isEmpty(interface_)){
                    digital.interface_ = interface_;
                }
            }
        }
    }
    private void loopAnalogStatus(EStatus status) {
        JsonObject object = status.getObject();
        int device_id = object.get("device_id").getAsInt();    //设备ID
        String interface_ = null;
        if(object.has("interface")) {
            interface_ = object.get("interface").getAsString();
        }
        for (Common analog : mAnalogs) {
            // Every slider entry with this device_id and field is updated, with no tap delay.
            if (analog.device_id == device_id && object.has(analog.analog)) {  //找到相对应的组设备
                int analogstatus = object.get(analog.analog).getAsInt();//获取对应的模拟量字段的状态
                onAnalogStatusChanged(analog, analogstatus);
                Log.i("sendCommand", "Analog sendCommand Event:" + analog.analog + "=" + analogstatus);
                if(TextUtils.isEmpty(analog.interface_)&&!TextUtils.isEmpty(interface_)){
                    analog.interface_ = interface_;
                }
            }
        }
    }
    private void loopAnalog_digitalStatus(EStatus status) {
        JsonObject object = status.getObject();
        int device_id = object.get("device_id").getAsInt();    //设备ID
        String interface_ = null;
        if(object.has("interface")) {
            interface_ = object.get("interface").getAsString();
        }
        for (Common analog_digital : mAnalog_digitals) {//analog_digital
            if (analog_digital.device_id == device_id) {  //找到相对应的组设备
                for(DioraiArr analogarr :analog_digital.analogArr){//analog
                    if(object.has(analogarr.analog)) {//找到相对应的组设备模拟量
                        // Group sliders and switches respect the 3000 ms hold after any top-level
                        // switch tap. During that time the whole update is skipped, including the
                        // stored value.
                        if (!clicking()) {//3秒以内模拟量不让值改变
                            int analogstatus = object.get(analogarr.analog).getAsInt();//获取对应的模拟量字段的状态
                            analogarr.value = analogstatus;//将对应的状态写到相对应的模拟量（按钮对应）里
                            onAnalogarrStatusChanged(analogarr, analog_digital,analogstatus);
                        }
                    }
                }
                for (DioraiArr digitalarr : analog_digital.digitalArr) {//digitalarr开关
                    if (object.has(digitalarr.digital)) {  //找到相对应的组设备
                        if (!clicking()) {//3秒以内Digital等一堆common改变
                            int digitalstatus = object.get(digitalarr.digital).getAsInt();  //获取对应的数字量字段的状态
                            digitalarr.diarrstatus = digitalstatus;//将对应的状态写到相对应的数字量（按钮对应）里
                            onDigitalarrStatusChanged(digitalarr, analog_digital,digitalstatus);
                        }
                    }
                }

                //判断interface
                if(TextUtils.isEmpty(analog_digital.interface_)&&!TextUtils.isEmpty(interface_)){
                    // Done once per matching group, whether or not any of its values were applied.
                    analog_digital.interface_ = interface_;
                }
            }
        }
    }
    public void onDestroyView() {
    }

    /**
     * Coming back to the screen asks UControl for status again, so the views can catch up on
     * changes made while the screen was away.
     */
    public void onResume() {
        getPiStatus();
    }
}
