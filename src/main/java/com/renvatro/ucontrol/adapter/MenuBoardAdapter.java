/*
 * Renders menu-board tiles described by JSON strings, one per entry. Each entry gives normal and
 * pressed text colors, a label and a background image filename. The caller sets the width, height
 * and resource directory before the list is bound. bind sizes each tile and its image to mWidth by
 * mHeight and builds the image path from mResDir; until they are set these keep their field
 * defaults.
 */
package com.renvatro.ucontrol.adapter;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.e.library.adapter.Adapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.utils.FileUtils;
import com.renvatro.ucontrol.utils.TypefaceUtil;

import java.util.List;

public class MenuBoardAdapter extends Adapter<String> {

    private Typeface font;


    private String mResDir;

    private int mWidth;

    private int mHeight;

    public MenuBoardAdapter(MainActivity activity, List<String> datas) {
        super(activity, datas);
        this.font= TypefaceUtil.typeface(activity);
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public void setResDir(String resDir) {
        this.mResDir = resDir;
    }

    @Override
    protected int layout() {
        return R.layout.item_menu_board;
    }

    @Override
    protected void bind(View convertView, final String entity, final int position) {
        final ImageView iconView = find(convertView, R.id.iv_icon);
        final TextView titleView = find(convertView, R.id.tv_title);
        final RelativeLayout layout = find(convertView, R.id.rl_menu);

        // The tile container and the icon receive the same fixed size, so the background square
        // lines up with the image.
        RelativeLayout.LayoutParams pLayout = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        pLayout.width = mWidth;
        pLayout.height = mHeight;
        layout.setLayoutParams(pLayout);

        // Each entry must be a JSON object holding every key read below. A missing key makes get
        // return null, and the following getAs call then throws.
        JsonObject jsonObject = new JsonParser().parse(entity).getAsJsonObject();
        // 文字颜色码
        int textColorA = jsonObject.get("textColorA").getAsInt();
        int r = jsonObject.get("textColorR").getAsInt();
        int g = jsonObject.get("textColorG").getAsInt();
        int b = jsonObject.get("textColorB").getAsInt();
        // 选择文字颜色码
        final int pressTextColorA = jsonObject.get("pressTextColorA").getAsInt();
        final int pressR = jsonObject.get("pressTextColorR").getAsInt();
        final int pressG = jsonObject.get("pressTextColorG").getAsInt();
        final int pressB = jsonObject.get("pressTextColorB").getAsInt();
        // There are two states: not pressed uses the normal ARGB color and pressed uses the press
        // color. Example: A=255, R=0, G=0, B=0 gives opaque black, while a pressed alpha of 128
        // gives a half-transparent color.
        ColorStateList stateList = new ColorStateList(
                new int[][] {
                        new int[] { -android.R.attr.state_pressed },
                        new int[] { android.R.attr.state_pressed }
                },
                new int[] { Color.argb(textColorA, r, g, b), Color.argb(pressTextColorA, pressR, pressG, pressB) }
        );
        titleView.setTextColor(stateList);

        String alias = jsonObject.get("alias").getAsString();
        // An empty alias falls back to the target page name as the label.
        String title = TextUtils.equals(alias, "") ? jsonObject.get("gotoPageName").getAsString() : alias;
        titleView.setText(title);

        RelativeLayout.LayoutParams pIcon = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
        // 确保背景方块对齐图片
        pIcon.width = mWidth;
        pIcon.height = mHeight;

        // 背景图片路径
        String imageFilename = jsonObject.get("imageFileName").getAsString();
        // Colons are stripped from the filename before it is joined to the app directory and the
        // resource directory; "a:b.png" becomes "ab.png".
        final String path = FileUtils.dir().append(mResDir).append(imageFilename.replace(":","")).toString();
        // decodeFile returns null when the file is missing or cannot be decoded, which leaves the
        // icon without an image.
        Bitmap background = BitmapFactory.decodeFile(path);

        iconView.setLayoutParams(pIcon);
        iconView.setImageBitmap(background);
    }

}
