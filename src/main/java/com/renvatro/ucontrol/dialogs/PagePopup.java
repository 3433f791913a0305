/*
 * Popup window that lists page names under a TextView and switches that TextView's arrow drawable
 * while the popup is open. Pages arrive as a JsonArray in setPages; each element is stored as its
 * JSON string and parsed again by the adapter to show its "pageName". onPopupCreated sets a square
 * size, the list, the adapter and the dismiss handler, so listener() and setPages() depend on it
 * having run. popup() records the anchor TextView, turns its arrow up and shows the window centred
 * below it. The dismiss handler turns the arrow back down. Row taps go to the listener() callback
 * with the page's JSON string.
 */
package com.renvatro.ucontrol.dialogs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;

import com.e.library.adapter.Adapter;
import com.e.library.dialog.EBasePopup;
import com.e.library.listener.EListener;
import com.e.library.utils.EDensityUtils;
import com.e.library.utils.EViewUtils;
import com.e.library.widget.decorator.ESpacesItemDecoration;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvatro.ucontrol.R;

import java.util.ArrayList;
import java.util.List;

public class PagePopup extends EBasePopup{

    /**
     * The anchor passed to popup(); the dismiss handler resets its arrow.
     */
    private TextView tv_title;

    @BindView(R.id.rv_rooms)
    RecyclerView rv_pages;

    /**
     * The last array passed to setPages; null leaves the current rows as they are.
     */
    private JsonArray mPages;

    private PageAdapter mAdapter;

    @BindDrawable(R.drawable.ic_popup_up)
    Drawable ic_popup_up;

    @BindDrawable(R.drawable.ic_popup_down)
    Drawable ic_popup_down;

    /**
     * Side length of the popup, also used in popup() to centre the window horizontally.
     */
    private int width;

    public static PagePopup with(Context context) {
        return new PagePopup(context);
    }

    public PagePopup(Context context) {
        super(context);
    }

    @Override
    public void showPopup(View locationView) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_room;
    }

    @Override
    protected void onPopupCreated(Context context) {
        // Width and height take the same value, so the popup is square, and the value is kept in
        // width for centring.
        setWidth(width = EDensityUtils.dip2px(context, 200));
        setHeight(width);
        EViewUtils.vertical(context, rv_pages);
        rv_pages.addItemDecoration(new ESpacesItemDecoration(10));
        // setCompoundDrawables draws nothing for a drawable without bounds, so both arrows get
        // bounds of their minimum size here before popup() or the dismiss handler uses them.
        ic_popup_up.setBounds(0, 0, ic_popup_up.getMinimumWidth(), ic_popup_up.getMinimumHeight());
        ic_popup_down.setBounds(0, 0, ic_popup_down.getMinimumWidth(), ic_popup_down.getMinimumHeight());
        List<String> list = new ArrayList<>();

        mAdapter = new PageAdapter(context, new ArrayList<String>());
        rv_pages.setAdapter(mAdapter);
        // The list is still empty here, so the popup starts with no rows until setPages is called.
        mAdapter.refresh(list);

        // However the popup is dismissed, the anchor's arrow is reset to the down drawable.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {
                tv_title.setCompoundDrawables(null, null, ic_popup_down, null);
            }
        });
    }

    /**
     * Anchor x is the parent's left edge plus half its width minus half the popup width, which
     * centres the popup under the parent; y is the parent's bottom edge. For example, a parent at
     * x 100 and 300 wide with a popup 400 wide gives 100 + 150 - 200 = 50.
     */
    public PagePopup popup(TextView parent) {
        int[] location = new int[2];
        tv_title = parent;
        parent.setCompoundDrawables(null, null, ic_popup_up, null);
        parent.getLocationOnScreen(location);
        showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + parent.getWidth()/2 - width/2, location[1] + parent.getHeight());
        update();
        return this;
    }

    public PagePopup listener(EListener<String> listener) {
        mAdapter.setOnItemClickListener(listener);
        return this;
    }

    /**
     * A null array returns early and keeps the old rows. Each element goes through
     * getAsJsonObject, which Gson rejects for non-object elements. It is then turned into its
     * string form so the String adapter can hold it, and bind parses it back.
     */
    public void setPages(JsonArray mPages) {
        this.mPages = mPages;
        if(this.mPages == null){
            return;
        }
        List<String> list = new ArrayList<>();
        for(int i = 0; i< mPages.size();i++){
           JsonObject page = mPages.get(i).getAsJsonObject();
            list.add(page.toString());
        }
        mAdapter.refresh(list);
    }

    private class PageAdapter extends Adapter<String> {
        public PageAdapter(Context context, List<String> datas) {
            super(context, datas);
        }

        @Override protected int layout() {
            return R.layout.item_room_popup;
        }

        @Override protected void bind(View convertView, String data, int position) {
            ImageView iv_room = find(convertView, R.id.iv_room);
            TextView tv_name = find(convertView, R.id.tv_name);
            iv_room.setVisibility(View.GONE);
            // Each row parses its JSON string again and shows the "pageName" member. The room
            // image from the shared row layout is hidden, so only the name shows.
            JsonObject pageObj=new JsonParser().parse(data).getAsJsonObject();
            tv_name.setText(pageObj.get("pageName").getAsString());
        }
    }
}
