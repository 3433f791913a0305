/*
 * Builds and updates a grid of cards for one security device: a collapsible zone section holding
 * the zones of every partition, placed above a partition section, with each row holding mGridCount
 * square cells sized from the screen width. refresh rebuilds everything and records each card in
 * maps keyed by a string of device, partition and zone fields, so that later calls can find the
 * right card and restyle it. Those later calls are command responses, JSON status strings and
 * timeouts. Taps on cards send arm/disarm or on/off commands through the control-package USecurity
 * and restyle the card at once. setFragment must be called before refresh, because the build and
 * the click handlers read the fragment's clos array, timer and timerTasks map.
 */
package com.renvatro.ucontrol.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.e.library.http.EResponse;
import com.e.library.listener.EListener;
import com.e.library.utils.ESPUtils;
import com.e.library.utils.EUtils;
import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.dialogs.InputDialog;
import com.renvatro.ucontrol.dialogs.ZoneDialog;
import com.renvatro.ucontrol.fragment.security_defense.SecurityDefenseItemFragment;
import com.renvatro.ucontrol.models.device.Partition;
import com.renvatro.ucontrol.models.device.SecurityDefense;
import com.renvatro.ucontrol.models.device.Zone;
import com.renvatro.ucontrol.security.USecurity;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/**
 * Vertical LinearLayout whose children are only the zone section and the partition section that
 * partitions() adds; clear() removes them before each rebuild.
 */
public class SecurityView extends LinearLayout {
    /**
     * Partition cards keyed by key(). The update and timeout methods look cards up here and
     * silently skip partitions that have no entry.
     */
    private ArrayMap<String, View> mPartitionViews = new ArrayMap<>();
    /**
     * Zone cards keyed by zone_key(). Its size after a build sets the length of the fragment's
     * clos array.
     */
    private ArrayMap<String, View> mZoneViews = new ArrayMap<>();
    /**
     * Invisible filler cells that pad the last row of a grid; they are kept only so clear() can
     * drop them.
     */
    private ArrayList<View> mPlaceholderViews = new ArrayList<>();
    /**
     * Edge length in pixels of every square cell, set in refresh as screen width divided by
     * mGridCount. For example, a screen 1080 px wide with 4 columns gives 270 px cells.
     */
    private int mGridSize;
    private SecurityDefenseItemFragment mFragment;
    /**
     * Vertical container of zone rows, created anew on each build; the arrow in the zone header
     * hides or shows it.
     */
    private LinearLayout ll_sub_zones = null;
    /**
     * Columns per row. It must be positive, because refresh divides the screen width by it. Set it
     * before refresh, since both the cell size and the row breaks read it during the build.
     */
    private int mGridCount = 4;

    public SecurityView(Context context) {
        this(context, null);
    }

    public SecurityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecurityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Vertical so that the zone section and the partition section stack top to bottom.
        setOrientation(VERTICAL);
    }

    /**
     * Required before refresh: partitions() writes mFragment.clos, and every click and update path
     * calls methods on the fragment.
     */
    public void setFragment(SecurityDefenseItemFragment fragment) {
        this.mFragment = fragment;
    }

    public void setGridCount(int count) {
        this.mGridCount = count;
    }

    /**
     * data must be non-null because its partition list is read at once. Clearing comes first, so a
     * partition list that EUtils.isEmpty reports as empty leaves a blank view with empty maps
     * rather than stale cards.
     */
    public void refresh(final SecurityDefense data) {
        List<Partition> partition = data.partition;
        clear();
        if (EUtils.isEmpty(partition)) return;
        // Cell size is recomputed on each build, so a changed grid count or screen width takes
        // effect on the next refresh.
        mGridSize = getResources().getDisplayMetrics().widthPixels / mGridCount;
        partitions(partition, data);
    }

    /**
     * Walks the partitions in order. Each partition's card goes into the partition grid, and its
     * zones are appended to the shared zone grid. Zone rows restart for each partition because j
     * starts at 0 again, so every partition's zones begin on a fresh row. For example, with 4
     * columns a partition with 6 zones gives one full row and one row of 2 zones plus 2 fillers.
     */
    public void partitions(List<Partition> partitions, final SecurityDefense device) {
        LinearLayout ll_partitions = newLine_v();
        LinearLayout ll_zones = newLine_v();
        ll_sub_zones = newLine_v();
        // One params object serves both headers: full width, no top margin, 6 px below.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = 0;
        layoutParams.bottomMargin = 6;
        ll_partitions.addView(partitionHeader(), layoutParams);
        ll_zones.addView(zoneHeader(), layoutParams);
        ll_zones.addView(ll_sub_zones, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LinearLayout line = null;
        int size = partitions.size();
        for (int i = 0; i < size; i++) {
            final Partition partition = partitions.get(i);
            final View itemView = partition_v(partition, device);
            // Position in the current row. A new row starts whenever i is a multiple of
            // mGridCount; with 4 columns that is at i = 0, 4, 8.
            int numInLine = i % mGridCount;
            if (numInLine == 0) {
                line = newLine();
            }
            // line is never null here, because i = 0 always creates the first row.
            line.addView(itemView, mGridSize, mGridSize);
            // Two partitions that produce the same key string share one entry, and only the later
            // card stays reachable for updates.
            mPartitionViews.put(key(partition, device), itemView);
            // Pads only the final row, and only when it is short. Every earlier row already holds
            // mGridCount cards.
            if (i == size - 1) if (line.getChildCount() != mGridCount) placeholder(line);
            // A row is attached as soon as its first card is placed. Later cards go into the same
            // row object, so it does not matter that they are added after the row is attached.
            if (numInLine == 0) {
                ll_partitions.addView(line, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            // partition.zone must be non-null; an empty list adds no zone rows for this partition.
            List<Zone> zones = partition.zone;
            LinearLayout zone_line = null;
            int zone_size = zones.size();
            for (int j = 0; j < zone_size; j++) {
                final Zone zone = zones.get(j);
                final View zone_view = zone(zone, device);
                // numInLine is reused here as the zone's column position within the zone row.
                numInLine = j % mGridCount;
                if (numInLine == 0) {
                    zone_line = newLine();
                }
                zone_line.addView(zone_view, mGridSize, mGridSize);
                // As with partitions, duplicate zone keys overwrite each other, which also shrinks
                // the clos array sized below.
                mZoneViews.put(zone_key(zone, partition, device), zone_view);
                // Pads the last zone row of each partition, so a partition's zones never share a
                // row with the next partition's zones.
                if (j == zone_size - 1) if (zone_line.getChildCount() != mGridCount)
                    placeholder(zone_line);
                if (numInLine == 0) {
                    ll_sub_zones.addView(zone_line, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                }
            }
        }
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Added before the partition section, so zones appear above partitions.
        addView(ll_zones, layoutParams1);
        addView(ll_partitions, layoutParams1);
        // Creates a fresh counter array of zeros on every build, one slot per distinct zone key.
        // onUpdateZone indexes it by zone_id minus one.
        mFragment.clos = new int[mZoneViews.size()];
    }

    /**
     * Inflates the theme-1 layout or the default one. A selected v_defense means the armed look:
     * green background, defense_disarm label. Tapping an unselected card arms at once, without any
     * prompt. Tapping a selected card either hands the disarm to the fragment, or asks for the
     * stored password before disarming.
     */
    private View partition_v(final Partition partition, final SecurityDefense device) {
        View itemView;
        if (UApp.getThemeType() == 1) {
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_partition_fulandot, null);
        } else {
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_partition, null);
        }
        TextView tv_name = itemView.findViewById(R.id.tv_name);
        final TextView tv_defense = itemView.findViewById(R.id.tv_defense);
        final View v_defense = itemView.findViewById(R.id.v_defense);
        tv_name.setText(partition.partition_name);
        v_defense.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Captured before any change. It chooses the branch here and, passed to
                // update_zone, tells the zones which state the partition is leaving.
                final boolean selected = v.isSelected();
                if (selected) {
                    // When the security-package USecurity.security() returns true, no command is
                    // sent here; the fragment is prepared through onFragment_1 and given the
                    // partition to handle.
                    if (USecurity.security()) {
                        USecurity.onFragment_1(mFragment);
                        mFragment.setPartition(partition);
                    } else {
                        InputDialog.with(getContext()).backup().listener(new EListener<String>() {
                            @Override
                            public void onInvoked(View view, String string, int flag) {
                                // An empty entry only shows a toast; no command is sent and the
                                // card stays armed.
                                if (TextUtils.isEmpty(string)) {
                                    ((MainActivity) mFragment.activity()).shortToast(R.string.toast_master_password);
                                } else {
                                    // The entry must equal the value stored under "password"
                                    // through ESPUtils; a mismatch shows a toast and changes
                                    // nothing.
                                    String psw = ESPUtils.getString(mFragment.getContext(), "password");
                                    if (TextUtils.equals(psw, string)) {
                                        // After sending disarm, the card turns grey, deselected
                                        // and labelled defense_arm. update_zone(true) then turns
                                        // every zone of this partition grey with the
                                        // defense_disarm label.
                                        com.renvatro.ucontrol.control.USecurity.disarm(partition, device);
                                        tv_defense.setText(R.string.defense_arm);
                                        v.setSelected(!selected);
                                        v.setBackgroundResource(R.color.gray17);
                                        update_zone(selected, partition, device);
                                        // Every command path in this class ends with this call on
                                        // the fragment.
                                        mFragment.sendEmptyMessageDelayed();
                                    } else {
                                        ((MainActivity) mFragment.activity()).shortToast(R.string.mian_account_password_invalid);
                                    }
                                }
                            }
                        }).show();
                    }
                } else {
                    // Arming sends the command, then shows green with defense_disarm.
                    // update_zone(false) turns every zone of this partition green with the
                    // defense_arm label.
                    com.renvatro.ucontrol.control.USecurity.arm(partition, device);
                    tv_defense.setText(R.string.defense_disarm);
                    v.setSelected(!selected);
                    v.setBackgroundResource(R.color.green);
                    update_zone(selected, partition, device);
                    mFragment.sendEmptyMessageDelayed();
                }
            }
        });
        return itemView;
    }

    /**
     * selected is the partition's state before the change. true means the partition leaves the
     * armed look, so its zones go grey with defense_disarm and are deselected. false means they go
     * green with defense_arm and are selected. Zones without a card are skipped. The view tags are
     * not touched here.
     */
    private void update_zone(boolean selected, Partition partition, SecurityDefense device) {
        List<Zone> zones = partition.zone;
        for (Zone zone : zones) {
            // Stops any per-second cycling started by onUpdateZone, so it cannot repaint the card
            // over the new style.
            if (mFragment.timerTasks.get(zone.zone_id) != null) {
                mFragment.timerTasks.get(zone.zone_id).cancel();
            }
            String key = zone_key(zone, partition, device);
            if (mZoneViews.containsKey(key)) {
                View view_zone = mZoneViews.get(key);
                LinearLayout ll_zone = view_zone.findViewById(R.id.ll_zone);
                LinearLayout v_zone = view_zone.findViewById(R.id.v_zone);
                TextView tv_zone = view_zone.findViewById(R.id.tv_zone);
                // Hides the cycling indicator that the timer task may have made visible.
                view_zone.findViewById(R.id.v_show).setVisibility(GONE);
                if (selected) {
                    tv_zone.setText(R.string.defense_disarm);
                    ll_zone.setBackgroundResource(R.color.gray17);
                } else {
                    tv_zone.setText(R.string.defense_arm);
                    ll_zone.setBackgroundResource(R.color.green);
                }
                // Both views take the inverse of the partition's old state, matching the partition
                // card's new selection.
                ll_zone.setSelected(!selected);
                v_zone.setSelected(!selected);
            }
        }
    }

    /**
     * Joins four fields into the map key. For example, device 3 "Hub" with partition "1" "Home"
     * gives "device_id:3;device_name:Hub;partition_id:1;partition_name:Home". If any of these
     * fields changes between a build and a lookup, the lookup misses.
     */
    private String key(Partition partition, SecurityDefense device) {
        return "device_id:" + device.device_id + ";"
                + "device_name:" + device.device_name + ";"
                + "partition_id:" + partition.partition_id + ";"
                + "partition_name:" + partition.partition_name;
    }

    /**
     * Same as key() with the zone id and zone name appended, so identical zone ids under different
     * partitions or devices stay distinct.
     */
    private String zone_key(Zone zone, Partition partition, SecurityDefense device) {
        return "device_id:" + device.device_id + ";"
                + "device_name:" + device.device_name + ";"
                + "partition_id:" + partition.partition_id + ";"
                + "partition_name:" + partition.partition_name + ";"
                + "zone_id:" + zone.zone_id + ";"
                + "zone_name:" + zone.zone_name;
    }

    /**
     * Inflates the partition section header for the current theme; it carries no listeners.
     */
    private View partitionHeader() {
        View itemView;
        if (UApp.getThemeType() == 1) {
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_partition_header_fulandot, null);
        } else {
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_partition_header, null);
        }
        TextView tv_name = itemView.findViewById(R.id.tv_name);
        return itemView;
    }

    /**
     * Inflates the zone section header. Its arrow toggles ll_sub_zones: a click on an unselected
     * arrow hides the zone rows and selects the arrow, and the next click shows them again.
     */
    private View zoneHeader() {
        View itemView;
        if (UApp.getThemeType() == 1) {
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_zone_header_fulandot, null);
        } else {
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_zone_header, null);
        }
        ImageView iv_up_down = itemView.findViewById(R.id.iv_up_down);
        iv_up_down.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, and partitions() assigns it before creating
                // this header, so the arrow always targets the zone rows of the same build.
                if (v.isSelected()) {
                    ll_sub_zones.setVisibility(VISIBLE);
                } else {
                    ll_sub_zones.setVisibility(GONE);
                }
                v.setSelected(!v.isSelected());
            }
        });
        return itemView;
    }

    /**
     * The card's tag holds a zone state string, and a '2' at a position marks that position
     * active. There are three tap branches. A selected card with '2' at index 7 opens the
     * bypassClose dialog and sends off. An unselected card opens the bypassOpen dialog and sends
     * on. Any other selected card opens ZoneDialog only when two or more positions are active.
     */
    private View zone(final Zone zone, final SecurityDefense device) {
        View itemView;
        if (UApp.getThemeType() == 1) {
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_zone_fulandot, null);
        } else {
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_zone, null);
        }
        final TextView tv_name = itemView.findViewById(R.id.tv_name);
        final TextView tv_zone = itemView.findViewById(R.id.tv_zone);
        final LinearLayout ll_zone = itemView.findViewById(R.id.ll_zone);
        final LinearLayout v_zone = itemView.findViewById(R.id.v_zone);
        tv_name.setText(zone.zone_name);
        // The starting tag holds no '2', so a fresh card's first tap can only take the unselected
        // branch.
        itemView.setTag("1111111111");
        v_zone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String data = itemView.getTag().toString();
                // charAt(7) needs a tag of at least eight characters whenever the card is
                // selected. Tags set by onUpdateZone come straight from the status data.
                if (v.isSelected() && data.charAt(7) == '2') {
                    InputDialog.with(getContext()).bypassClose().listener(new EListener<String>() {
                        @Override
                        public void onInvoked(View view, String string, int flag) {
                            com.renvatro.ucontrol.control.USecurity.off(zone, device);
                            tv_zone.setText(R.string.defense_disarm);
                            ll_zone.setBackgroundResource(R.color.gray17);
                            // v is v_zone itself and is still selected when the dialog calls back,
                            // so both views end up deselected. The order matters: ll_zone reads v
                            // before v_zone's own state is flipped.
                            ll_zone.setSelected(!v.isSelected());
                            v_zone.setSelected(!v.isSelected());
                            itemView.setTag("1111111111");
                            mFragment.sendEmptyMessageDelayed();
                        }
                    }).show();
                } else if (!v.isSelected()) {
                    InputDialog.with(getContext()).bypassOpen().listener(new EListener<String>() {
                        @Override
                        public void onInvoked(View view, String string, int flag) {
                            com.renvatro.ucontrol.control.USecurity.on(zone, device);
                            tv_zone.setText(R.string.defense_zone_8);
                            ll_zone.setBackgroundResource(R.color.color_8);
                            // v is unselected at this point, so ll_zone becomes selected first,
                            // and then v_zone flips itself to selected.
                            ll_zone.setSelected(!v.isSelected());
                            v_zone.setSelected(!v.isSelected());
                            // Marks index 7 active, so the next tap on this now-selected card
                            // takes the bypassClose branch.
                            itemView.setTag("1111111211");
                            mFragment.sendEmptyMessageDelayed();
                        }
                    }).show();
                } else if (v.isSelected()) {
                    // show the zone dialog only when more than one state bit is set
                    Boolean dialog = false;
                    // Counting stops once a second '2' is found. For example, "2111111211" reaches
                    // 2 at index 7 and the dialog opens, while a selected card with one '2'
                    // somewhere other than index 7 ignores the tap.
                    int alarmCount = 0;
                    for (int i = 0; i < data.length(); i++) {
                        Boolean b = data.charAt(i) == '2';
                        if (b) alarmCount++;
                        if (alarmCount > 1) {
                            dialog = true;
                            break;
                        }
                    }
                    if (dialog) {
                        // ZoneDialog receives the zone id and the raw state string from the tag.
                        ZoneDialog dialog_zone = new ZoneDialog();
                        dialog_zone.setZoneId(zone.zone_id);
                        dialog_zone.setZoneData(data);
                        dialog_zone.show(mFragment.getFragmentManager());
                    }
                }
            }
        });
        return itemView;
    }

    /**
     * Horizontal row for one line of cells. Theme 1 gets a transparent background; otherwise the
     * default is kept.
     */
    private LinearLayout newLine() {
        LinearLayout line = new LinearLayout(getContext());
        line.setOrientation(HORIZONTAL);
        if (UApp.getThemeType() == 1)
            line.setBackgroundResource(R.color.transparent);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        line.setLayoutParams(layoutParams);
        return line;
    }

    /**
     * Vertical section container, styled like newLine().
     */
    private LinearLayout newLine_v() {
        LinearLayout line = new LinearLayout(getContext());
        line.setOrientation(LinearLayout.VERTICAL);
        if (UApp.getThemeType() == 1)
            line.setBackgroundResource(R.color.transparent);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        line.setLayoutParams(layoutParams);
        return line;

    }

    /**
     * Fills a row up to mGridCount with cells of the same size. They are INVISIBLE, not GONE, so
     * they still take space and keep real cards from stretching. For example, 1 card with 4
     * columns adds 3 fillers.
     */
    private void placeholder(LinearLayout line) {
        int numToAdd = mGridCount - line.getChildCount();
        for (int i = 0; i < numToAdd; i++) {
            View placeholder = new View(getContext());
            placeholder.setLayoutParams(new LayoutParams(mGridSize, mGridSize));
            placeholder.setVisibility(INVISIBLE);
            line.addView(placeholder);
            mPlaceholderViews.add(placeholder);
        }
    }

    /**
     * Empties the view and all three bookkeeping collections together, so no later lookup can
     * reach a card from an earlier build.
     */
    private void clear() {
        removeAllViews();
        mPlaceholderViews.clear();
        mPartitionViews.clear();
        mZoneViews.clear();
    }

    /**
     * Handles only responses that contain ac_action and whose device_id and device_name match this
     * device. For arm and disarm, cmd is matched against partition ids. For on and off, cmd is
     * matched against zone ids. The matching cards are then restyled just as a local tap would
     * restyle them.
     */
    public void onSendCommandResponse(EResponse response, SecurityDefense device) {
        JsonObject jObj = response.getObject();
        if (jObj.has("ac_action")) {
            String cmd = jObj.get("cmd").getAsString();
            String _device_name = jObj.get("device_name").getAsString();
            int _device_id = jObj.get("device_id").getAsInt();
            String ac_action = jObj.get("ac_action").getAsString();
            // The device must match on both id and name; a response for any other device is
            // ignored.
            if (_device_id == device.device_id && TextUtils.equals(_device_name, device.device_name)) {
                if (TextUtils.equals(ac_action, "arm") || TextUtils.equals(ac_action, "disarm")) {
                    List<Partition> partitions = device.partition;
                    for (Partition partition : partitions) {
                        if (TextUtils.equals(cmd, partition.partition_id)) {
                            String key = key(partition, device);
                            if (mPartitionViews.containsKey(key)) {
                                View partition_v = mPartitionViews.get(key);
                                View v_defense = partition_v.findViewById(R.id.v_defense);
                                TextView tv_defense = partition_v.findViewById(R.id.tv_defense);
                                // arm gives a selected, green card labelled defense_disarm.
                                // update_zone(!arm) then paints this partition's zones to match,
                                // so arm turns them green.
                                Boolean arm = TextUtils.equals(ac_action, "arm");
                                v_defense.setSelected(arm);
                                if (arm) {
                                    tv_defense.setText(R.string.defense_disarm);
                                    v_defense.setBackgroundResource(R.color.green);
                                } else {
                                    tv_defense.setText(R.string.defense_arm);
                                    v_defense.setBackgroundResource(R.color.gray17);
                                }
                                update_zone(!arm, partition, device);
                            }
                            // Stops at the first partition whose id equals cmd, even when that
                            // partition has no card.
                            break;
                        }
                    }
                    // Called for any matching arm or disarm response, whether or not a partition
                    // card was found.
                    mFragment.sendEmptyMessageDelayed();
                } else if (TextUtils.equals(ac_action, "on") || TextUtils.equals(ac_action, "off")) {
                    List<Partition> partitions = device.partition;
                    for (Partition partition : partitions) {
                        List<Zone> zones = partition.zone;
                        for (Zone zone : zones) {
                            if (TextUtils.equals(cmd, zone.zone_id)) {
                                // Stops the zone's cycling task before the fixed on or off style
                                // is applied.
                                if (mFragment.timerTasks.get(zone.zone_id) != null) {
                                    mFragment.timerTasks.get(zone.zone_id).cancel();
                                }
                                String key = zone_key(zone, partition, device);
                                if (mZoneViews.containsKey(key)) {
                                    View zone_view = mZoneViews.get(key);
                                    TextView tv_zone = zone_view.findViewById(R.id.tv_zone);
                                    LinearLayout ll_zone = zone_view.findViewById(R.id.ll_zone);
                                    LinearLayout v_zone = zone_view.findViewById(R.id.v_zone);
                                    if (TextUtils.equals(ac_action, "on")) {
                                        ll_zone.setSelected(true);
                                        v_zone.setSelected(true);
                                        tv_zone.setText(R.string.defense_zone_8);
                                        ll_zone.setBackgroundResource(R.color.color_8);
                                        // Uses the same tag as a local on tap, so the next tap on
                                        // this card takes the bypassClose branch.
                                        zone_view.setTag("1111111211");
                                    } else {
                                        ll_zone.setSelected(false);
                                        v_zone.setSelected(false);
                                        tv_zone.setText(R.string.defense_disarm);
                                        ll_zone.setBackgroundResource(R.color.gray17);
                                        zone_view.setTag("1111111111");
                                    }
                                }
                                // Leaves only the zone loop, so the search continues in the next
                                // partition and a zone with the same id there is updated too.
                                break;
                            }
                        }
                    }
                    mFragment.sendEmptyMessageDelayed();
                }
            }
        }
    }

    /**
     * Resets every partition card and zone card to the idle look: grey and deselected. Each zone's
     * cycling task is cancelled before the zone is reset, so a pending tick cannot repaint it
     * afterwards.
     */
    public void onUpdateStatus_timeout(SecurityDefense device) {
        List<Partition> partitions = device.partition;
        for (Partition partition : partitions) {
            onUpdatePartition_timeout(partition, device);
            List<Zone> zones = partition.zone;
            for (Zone zone : zones) {
                if (mFragment.timerTasks.get(zone.zone_id) != null) {
                    mFragment.timerTasks.get(zone.zone_id).cancel();
                }
                onUpdateZone_timeout(zone, partition, device);
            }
        }
    }

    /**
     * Restores the idle look, hides the cycling indicator and restores the starting tag. It does
     * not cancel the zone's task itself; onUpdateStatus_timeout cancels it before calling.
     */
    public void onUpdateZone_timeout(Zone zone, Partition partition, SecurityDefense device) {
        String key = zone_key(zone, partition, device);
        if (mZoneViews.containsKey(key)) {
            View zone_view = mZoneViews.get(key);
            TextView tv_zone = zone_view.findViewById(R.id.tv_zone);
            LinearLayout ll_zone = zone_view.findViewById(R.id.ll_zone);
            LinearLayout v_zone = zone_view.findViewById(R.id.v_zone);
            zone_view.findViewById(R.id.v_show).setVisibility(GONE);
            ll_zone.setSelected(false);
            v_zone.setSelected(false);
            tv_zone.setText(R.string.defense_disarm);
            ll_zone.setBackgroundResource(R.color.gray17);
            zone_view.setTag("1111111111");
        }
    }

    /**
     * Puts the partition card in the disarmed look: unselected, grey, labelled defense_arm.
     */
    public void onUpdatePartition_timeout(Partition partition, SecurityDefense device) {
        String key = key(partition, device);
        if (mPartitionViews.containsKey(key)) {
            View partition_v = mPartitionViews.get(key);
            View v_defense = partition_v.findViewById(R.id.v_defense);
            TextView tv_defense = partition_v.findViewById(R.id.tv_defense);
            v_defense.setSelected(false);
            tv_defense.setText(R.string.defense_arm);
            v_defense.setBackgroundResource(R.color.gray17);
        }
    }

    /**
     * Reads the state strings from JSON keys built as "partition" or "zone" plus the id;
     * partition_id "1", for example, is read from "partition1". A missing key leaves that card as
     * it is.
     */
    public void onUpdateStatus(JsonObject srcData_json, SecurityDefense device) {
        List<Partition> partitions = device.partition;
        for (Partition partition : partitions) {
            if (srcData_json.has("partition" + partition.partition_id)) {
                String partition_data = srcData_json.get("partition" + partition.partition_id).getAsString();
                onUpdatePartition(partition_data, partition, device);
            }
            List<Zone> zones = partition.zone;
            for (Zone zone : zones) {
                if (srcData_json.has("zone" + zone.zone_id)) {
                    String zone_data = srcData_json.get("zone" + zone.zone_id).getAsString();
                    onUpdateZone(zone_data, zone, partition, device);
                }
            }
        }
    }

    /**
     * Scans the string from the left, and the first deciding position wins. A '2' at index 0 to 5
     * gives a selected pink card labelled defense_disarm. Otherwise index 6 decides: '2' gives
     * green, anything else gives grey. For example, "1121111111" turns pink, and "1111112111"
     * turns green.
     */
    public void onUpdatePartition(String partition_data, Partition partition, SecurityDefense device) {
        String key = key(partition, device);
        if (mPartitionViews.containsKey(key)) {
            View partition_v = mPartitionViews.get(key);
            View v_defense = partition_v.findViewById(R.id.v_defense);
            TextView tv_defense = partition_v.findViewById(R.id.tv_defense);
            for (int i = 0; i < partition_data.length(); i++) {
                boolean isAlarm = partition_data.charAt(i) == '2';
                if (i == 6) {
                    v_defense.setSelected(isAlarm);
                    if (isAlarm) {
                        tv_defense.setText(R.string.defense_disarm);
                        v_defense.setBackgroundResource(R.color.green);
                    } else {
                        tv_defense.setText(R.string.defense_arm);
                        v_defense.setBackgroundResource(R.color.gray17);
                    }
                    return;
                } else if (isAlarm) {
                    if (i == 0 || i == 1 || i == 2 || i == 3 || i == 4 || i == 5) {
                        v_defense.setSelected(true);
                        v_defense.setBackgroundResource(R.color.e_pink);
                        tv_defense.setText(R.string.defense_disarm);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Stores the raw string as the tag that the zone tap handler reads. It then records the active
     * positions in order: alarm_arrays maps order to position, and sos_is_last keeps the last
     * active position. No active position gives the idle look. One gives a fixed style chosen by
     * its position. Several start a per-second cycle.
     */
    public void onUpdateZone(final String zone_data, final Zone zone, Partition partition, SecurityDefense device) {
        String key = zone_key(zone, partition, device);
        if (mZoneViews.containsKey(key)) {
            final View zone_view = mZoneViews.get(key);
            zone_view.setTag(zone_data);
            final TextView tv_zone = zone_view.findViewById(R.id.tv_zone);
            final LinearLayout ll_zone = zone_view.findViewById(R.id.ll_zone);
            final LinearLayout v_zone = zone_view.findViewById(R.id.v_zone);
            final View v_show = zone_view.findViewById(R.id.v_show);
            v_show.setVisibility(GONE);
            final SparseArray<String> alarm_arrays = new SparseArray<>();
            int alarm_num = 0;
            int sos_is_last = -1;
            for (int i = 0; i < zone_data.length(); i++) {
                Boolean sos_alarm = zone_data.charAt(i) == '2';
                if (sos_alarm) {
                    alarm_arrays.put(alarm_num, "" + i);
                    alarm_num++;
                    sos_is_last = i;
                }
            }
            // zone_id must parse as an integer, and the result indexes clos; for example, zone_id
            // "3" uses slot 2.
            final int zoneIndex = Integer.parseInt(zone.zone_id) - 1;
            // Cancels the zone's previous task, so only the newest state string drives the card.
            if (mFragment.timerTasks.get(zone.zone_id) != null) {
                mFragment.timerTasks.get(zone.zone_id).cancel();
            }
            // Returns before any timer is created, leaving the card deselected, grey and labelled
            // defense_disarm.
            if (sos_is_last == -1) {
                ll_zone.setSelected(false);
                v_zone.setSelected(false);
                tv_zone.setText(R.string.defense_disarm);
                ll_zone.setBackgroundResource(R.color.gray17);
                return;

            }
            // For example, "1112111111" has only index 3 active, so the card shows defense_zone_4
            // on color_4. A single active position at index 10 or beyond matches no case and keeps
            // the card's previous text and color.
            if (alarm_num == 1) {
                ll_zone.setSelected(true);
                v_zone.setSelected(true);
                switch (sos_is_last) {
                    case 0:
                        tv_zone.setText(R.string.defense_zone_1);
                        ll_zone.setBackgroundResource(R.color.color_1);
                        break;
                    case 1:
                        tv_zone.setText(R.string.defense_zone_2);
                        ll_zone.setBackgroundResource(R.color.green);
                        break;
                    case 2:
                        tv_zone.setText(R.string.defense_zone_3);
                        ll_zone.setBackgroundResource(R.color.e_pink);
                        break;
                    case 3:
                        tv_zone.setText(R.string.defense_zone_4);
                        ll_zone.setBackgroundResource(R.color.color_4);
                        break;
                    case 4:
                        tv_zone.setText(R.string.defense_zone_5);
                        ll_zone.setBackgroundResource(R.color.color_5);
                        break;
                    case 5:
                        tv_zone.setText(R.string.defense_zone_6);
                        ll_zone.setBackgroundResource(R.color.color_6);
                        break;
                    case 6:
                        tv_zone.setText(R.string.defense_zone_7);
                        ll_zone.setBackgroundResource(R.color.color_7);
                        break;
                    case 7:
                        tv_zone.setText(R.string.defense_zone_8);
                        ll_zone.setBackgroundResource(R.color.color_8);
                        break;
                    case 8:
                        tv_zone.setText(R.string.defense_zone_9);
                        ll_zone.setBackgroundResource(R.color.color_9);
                        break;
                    case 9:
                        tv_zone.setText(R.string.defense_zone_10);
                        ll_zone.setBackgroundResource(R.color.color_10);
                        break;
                    default:
                        break;

                }
            }
            // For example, "2111111211" gives alarm_arrays {0:"0", 1:"7"} and alarm_total 2. The
            // ticks then show position 0, then position 7, and the counter wraps back to 0.
            if (alarm_num > 1) {
                // The counter for this zone lives in the fragment's clos array and restarts at 0
                // for each new state string.
                mFragment.clos[zoneIndex] = 0;
                final int alarm_total = alarm_num;

                // cycle through the active states once per second
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        ((MainActivity) mFragment.activity()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Reads the position for the current counter. str holds one value,
                                // so at most one of the blocks below runs in a tick, even though
                                // each block advances the counter.
                                String str = alarm_arrays.get(mFragment.clos[zoneIndex]);
                                // The charAt test repeats the condition that put this position
                                // into alarm_arrays, so it holds whenever str matches.
                                if (TextUtils.equals(str, "0") && zone_data.charAt(0) == '2') {
                                    ll_zone.setSelected(true);
                                    v_zone.setSelected(true);
                                    v_show.setVisibility(VISIBLE);
                                    v_show.setBackgroundResource(R.drawable.zone_open_trip);
                                    tv_zone.setText(R.string.defense_zone_1);
                                    ll_zone.setBackgroundResource(R.color.color_1);
                                    mFragment.clos[zoneIndex]++;
                                }
                                if (TextUtils.equals(str, "1") && zone_data.charAt(1) == '2') {
                                    ll_zone.setSelected(true);
                                    v_zone.setSelected(true);
                                    v_show.setVisibility(VISIBLE);
                                    v_show.setBackgroundResource(R.drawable.zone_2);
                                    tv_zone.setText(R.string.defense_zone_2);
                                    ll_zone.setBackgroundResource(R.color.green);
                                    mFragment.clos[zoneIndex]++;
                                }
                                if (TextUtils.equals(str, "2") && zone_data.charAt(2) == '2') {
                                    ll_zone.setSelected(true);
                                    v_zone.setSelected(true);
                                    v_show.setVisibility(VISIBLE);
                                    v_show.setBackgroundResource(R.drawable.zone_alarm);
                                    tv_zone.setText(R.string.defense_zone_3);
                                    ll_zone.setBackgroundResource(R.color.e_pink);
                                    mFragment.clos[zoneIndex]++;
                                }
                                if (TextUtils.equals(str, "3") && zone_data.charAt(3) == '2') {
                                    ll_zone.setSelected(true);
                                    v_zone.setSelected(true);
                                    v_show.setVisibility(VISIBLE);
                                    v_show.setBackgroundResource(R.drawable.zone_4);
                                    tv_zone.setText(R.string.defense_zone_4);
                                    ll_zone.setBackgroundResource(R.color.color_4);
                                    mFragment.clos[zoneIndex]++;
                                }
                                if (TextUtils.equals(str, "4") && zone_data.charAt(4) == '2') {
                                    ll_zone.setSelected(true);
                                    v_zone.setSelected(true);
                                    v_show.setVisibility(VISIBLE);
                                    v_show.setBackgroundResource(R.drawable.zone_5);
                                    tv_zone.setText(R.string.defense_zone_5);
                                    ll_zone.setBackgroundResource(R.color.color_5);
                                    mFragment.clos[zoneIndex]++;
                                }
                                if (TextUtils.equals(str, "5") && zone_data.charAt(5) == '2') {
                                    ll_zone.setSelected(true);
                                    v_zone.setSelected(true);
                                    v_show.setVisibility(VISIBLE);
                                    v_show.setBackgroundResource(R.drawable.zone_6);
                                    tv_zone.setText(R.string.defense_zone_6);
                                    ll_zone.setBackgroundResource(R.color.color_6);
                                    mFragment.clos[zoneIndex]++;
                                }
                                if (TextUtils.equals(str, "6") && zone_data.charAt(6) == '2') {
                                    ll_zone.setSelected(true);
                                    v_zone.setSelected(true);
                                    v_show.setVisibility(VISIBLE);
                                    v_show.setBackgroundResource(R.drawable.zone_7);
                                    tv_zone.setText(R.string.defense_zone_7);
                                    ll_zone.setBackgroundResource(R.color.color_7);
                                    mFragment.clos[zoneIndex]++;
                                }
                                if (TextUtils.equals(str, "7") && zone_data.charAt(7) == '2') {
                                    ll_zone.setSelected(true);
                                    v_zone.setSelected(true);
                                    v_show.setVisibility(VISIBLE);
                                    v_show.setBackgroundResource(R.drawable.zone_8);
                                    tv_zone.setText(R.string.defense_zone_8);
                                    ll_zone.setBackgroundResource(R.color.color_8);
                                    mFragment.clos[zoneIndex]++;
                                }
                                if (TextUtils.equals(str, "8") && zone_data.charAt(8) == '2') {
                                    ll_zone.setSelected(true);
                                    v_zone.setSelected(true);
                                    v_show.setVisibility(VISIBLE);
                                    v_show.setBackgroundResource(R.drawable.zone_9);
                                    tv_zone.setText(R.string.defense_zone_9);
                                    ll_zone.setBackgroundResource(R.color.color_9);
                                    mFragment.clos[zoneIndex]++;
                                }
                                if (TextUtils.equals(str, "9") && zone_data.charAt(9) == '2') {
                                    ll_zone.setSelected(true);
                                    v_zone.setSelected(true);
                                    v_show.setVisibility(VISIBLE);
                                    v_show.setBackgroundResource(R.drawable.zone_10);
                                    tv_zone.setText(R.string.defense_zone_10);
                                    ll_zone.setBackgroundResource(R.color.color_10);
                                    mFragment.clos[zoneIndex]++;
                                }
                                // Wraps to 0 once every active position has been shown once.
                                if (mFragment.clos[zoneIndex] >= alarm_total) {
                                    mFragment.clos[zoneIndex] = 0;
                                }
                            }
                        });
                    }
                };
                // Cancels and also removes any task still registered for this zone, so the map
                // holds only the task scheduled next.
                if (mFragment.timerTasks.get(zone.zone_id) != null) {
                    mFragment.timerTasks.get(zone.zone_id).cancel();
                    mFragment.timerTasks.remove(zone.zone_id);
                }
                mFragment.timerTasks.put(zone.zone_id, task);
                // Runs the first tick at once and then one every 1000 ms on the fragment's shared
                // timer, until a later update, timeout or state change cancels it.
                mFragment.timer.schedule(task, 0, 1000);
            }
        }
    }

    /**
     * Sends disarm without any password prompt and restyles the card just as the password path
     * does. The partition must have a card from the latest build: for an unknown key the map
     * returns null and findViewById fails.
     */
    public void disarmPartition(Partition partition, SecurityDefense device) {
        String key = key(partition, device);
        View partition_v = mPartitionViews.get(key);
        View v_defense = partition_v.findViewById(R.id.v_defense);
        TextView tv_defense = partition_v.findViewById(R.id.tv_defense);
        com.renvatro.ucontrol.control.USecurity.disarm(partition, device);
        tv_defense.setText(R.string.defense_arm);
        v_defense.setSelected(false);
        v_defense.setBackgroundResource(R.color.gray17);
        // true tells update_zone the partition is leaving the armed look, so its zones go grey
        // with defense_disarm.
        update_zone(true, partition, device);
        mFragment.sendEmptyMessageDelayed();
    }
}
