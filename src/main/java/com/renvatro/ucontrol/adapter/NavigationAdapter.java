/*
 * A navigation list in which one row is highlighted. The static selection index is shared by every
 * instance. bind marks the matching row as selected and shows its divider, and the
 * onSelectionChanged methods move the index and redraw. Icons come from the menu's selector
 * resource. When the Menu has a file path that decodes, a selected/unselected state drawable built
 * from that file replaces them.
 */
package com.renvatro.ucontrol.adapter;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.e.library.adapter.Adapter;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.models.Menu;

import java.util.List;

public class NavigationAdapter extends Adapter<Menu> {

    /**
     * Being static, the index outlives any single adapter instance; it is compared against row
     * positions.
     */
    public static int selection = 0;

    private MainActivity activity;

    public NavigationAdapter(MainActivity activity, List<Menu> datas) {
        super(activity, datas);

        this.activity = activity;
    }

    @Override
    protected int layout() {
        return R.layout.item_menu_navigation;
    }

    @Override
    protected void bind(View convertView, final Menu menu, final int position) {
        final ImageView iconView = find(convertView, R.id.iv_icon);
        final TextView titleView = find(convertView, R.id.tv_title);
        final View dividerView = find(convertView, R.id.v_divider);

        iconView.setImageResource(menu.selector);
        titleView.setText(menu.name(activity));
        // The file is used only if it decodes to a drawable; the unselected copy is dimmed to alpha 125 out of
        // 255.
        final Drawable d1 = menu.iconFilepath != null ? Drawable.createFromPath(menu.iconFilepath) : null;
        // The file is decoded twice, so the alpha change lands on a separate drawable from the one
        // shown when selected.
        final Drawable d2 = menu.iconFilepath != null ? Drawable.createFromPath(menu.iconFilepath) : null;
        if (d1 != null && d2 != null){
            d2.setAlpha(125);
            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(
                    new int[] { -android.R.attr.state_selected },
                    d2
            );
            stateListDrawable.addState(
                    new int[] { android.R.attr.state_selected },
                    d1
            );
            iconView.setImageDrawable(stateListDrawable);
        }

        // Only the row at the shared index shows as selected with its divider. Every other row is
        // explicitly reset, because its view may have been recycled from the selected row.
        if(selection != position){
            iconView.setSelected(false);
            titleView.setSelected(false);
            dividerView.setVisibility(View.INVISIBLE);
        } else{
            iconView.setSelected(true);
            titleView.setSelected(true);
            dividerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only a menu flagged as selectable moves the highlight. Any other tap leaves the index
     * unchanged and skips the redraw.
     */
    public void onSelectionChanged(final Menu menu, int position) {
        if (menu.selection) {
            selection = position;
            notifyDataSetChanged();
        }
    }

    /**
     * Moves the highlight without checking the menu flag.
     */
    public void onSelectionChanged(int position) {
        selection = position;
        notifyDataSetChanged();
    }

}
