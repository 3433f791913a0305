/*
 * Wires the clicks of a TestControllerActivity. The constructor looks up twenty-nine key views,
 * hi_key_1 to hi_key_29, under a root view, keeps each in its own field and attaches a debouncing
 * listener. unbind later detaches every listener and drops all references. Twenty-seven keys
 * forward the clicked view to target.onClick, while hi_key_27 calls onAudioClick and hi_key_28
 * calls onSubClick, both without arguments. The activity's layout must be set before construction,
 * and unbind may run only once.
 */
package com.obderix.sdk.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obderix.sdk.R;

/**
 * Binds TestControllerActivity's clicks. Its @OnClick numbers are ids of an older R2, whose ids
 * were numbered in name order: 1137 to 1165 are hi_key_1, hi_key_10 … hi_key_19, hi_key_2,
 * hi_key_20 … hi_key_29, hi_key_3 … hi_key_9 of hi_activity_test_controller. Each field is named
 * after its number.
 */
public class TestControllerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private TestControllerActivity target;
  /**
   * Each view field keeps the view found for one key so that unbind can detach its listener. This
   * one holds hi_key_1.
   */
  private View view1137;
  /**
   * Holds hi_key_2. The fields follow the binding order hi_key_1 to hi_key_9, not numeric order.
   */
  private View view1148;
  private View view1159;
  private View view1160;
  private View view1161;
  private View view1162;
  private View view1163;
  private View view1164;
  private View view1165;
  /**
   * view1138 to view1147 hold hi_key_10 to hi_key_19, in that order.
   */
  private View view1138;
  private View view1139;
  private View view1140;
  private View view1141;
  private View view1142;
  private View view1143;
  private View view1144;
  private View view1145;
  private View view1146;
  private View view1147;
  /**
   * view1149 to view1155 hold hi_key_20 to hi_key_26, in that order.
   */
  private View view1149;
  private View view1150;
  private View view1151;
  private View view1152;
  private View view1153;
  private View view1154;
  private View view1155;
  /**
   * Holds hi_key_29. It is listed before hi_key_27 and hi_key_28 to match the binding order.
   */
  private View view1158;
  /**
   * Holds hi_key_27, the key bound to onAudioClick.
   */
  private View view1156;
  /**
   * Holds hi_key_28, the key bound to onSubClick.
   */
  private View view1157;

  public TestControllerActivity_ViewBinding(TestControllerActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's content can be found.
    // Calling this before the content view is set makes the first lookup fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against the given source view in the order below. The first missing id throws and stops
   * the remaining lookups.
   */
  public TestControllerActivity_ViewBinding(final TestControllerActivity target, View source) {
    this.target = target;

    // One local variable is reused for each lookup, then copied into that key's field.
    View view;
    // findRequiredView throws if hi_key_1 is absent from source, and the description string names
    // the handler in that error message.
    view = Utils.findRequiredView(source, R.id.hi_key_1, "method 'onClick'");
    view1137 = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // runs the handler only once. The anonymous class captures the final target parameter, not the
    // field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, so the one shared onClick handler can tell which key fired.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_key_2, "method 'onClick'");
    view1148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_key_3, "method 'onClick'");
    view1159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_key_4, "method 'onClick'");
    view1160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_key_5, "method 'onClick'");
    view1161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_key_6, "method 'onClick'");
    view1162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_key_7, "method 'onClick'");
    view1163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_key_8, "method 'onClick'");
    view1164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_key_9, "method 'onClick'");
    view1165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Keys 10 to 26 are bound the same way, and each one forwards its view to onClick.
    view = Utils.findRequiredView(source, R.id.hi_key_10, "method 'onClick'");
    view1138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_key_11, "method 'onClick'");
    view1139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_key_12, "method 'onClick'");
    view1140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_key_13, "method 'onClick'");
    view1141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_key_14, "method 'onClick'");
    view1142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_key_15, "method 'onClick'");
    view1143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_key_16, "method 'onClick'");
    view1144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_key_17, "method 'onClick'");
    view1145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_key_18, "method 'onClick'");
    view1146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_key_19, "method 'onClick'");
    view1147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_key_20, "method 'onClick'");
    view1149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_key_21, "method 'onClick'");
    view1150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_key_22, "method 'onClick'");
    view1151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_key_23, "method 'onClick'");
    view1152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_key_24, "method 'onClick'");
    view1153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_key_25, "method 'onClick'");
    view1154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_key_26, "method 'onClick'");
    view1155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // hi_key_29 is bound before 27 and 28, and it still goes to onClick.
    view = Utils.findRequiredView(source, R.id.hi_key_29, "method 'onClick'");
    view1158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // hi_key_27 goes to its own handler, which takes no view argument.
    view = Utils.findRequiredView(source, R.id.hi_key_27, "method 'onAudioClick'");
    view1156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is ignored here.
        target.onAudioClick();
      }
    });
    // hi_key_28 also has its own handler with no arguments.
    view = Utils.findRequiredView(source, R.id.hi_key_28, "method 'onSubClick'");
    view1157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any view, so the guard above rejects every later call.
    target = null;

    // Removing each listener matters because the listeners hold the activity through the captured
    // target parameter; nulling the target field alone would not release it.
    view1137.setOnClickListener(null);
    view1137 = null;
    view1148.setOnClickListener(null);
    view1148 = null;
    view1159.setOnClickListener(null);
    view1159 = null;
    view1160.setOnClickListener(null);
    view1160 = null;
    view1161.setOnClickListener(null);
    view1161 = null;
    view1162.setOnClickListener(null);
    view1162 = null;
    view1163.setOnClickListener(null);
    view1163 = null;
    view1164.setOnClickListener(null);
    view1164 = null;
    view1165.setOnClickListener(null);
    view1165 = null;
    // The same detach-and-null step repeats for hi_key_10 onward, in field order.
    view1138.setOnClickListener(null);
    view1138 = null;
    view1139.setOnClickListener(null);
    view1139 = null;
    view1140.setOnClickListener(null);
    view1140 = null;
    view1141.setOnClickListener(null);
    view1141 = null;
    view1142.setOnClickListener(null);
    view1142 = null;
    view1143.setOnClickListener(null);
    view1143 = null;
    view1144.setOnClickListener(null);
    view1144 = null;
    view1145.setOnClickListener(null);
    view1145 = null;
    view1146.setOnClickListener(null);
    view1146 = null;
    view1147.setOnClickListener(null);
    view1147 = null;
    view1149.setOnClickListener(null);
    view1149 = null;
    view1150.setOnClickListener(null);
    view1150 = null;
    view1151.setOnClickListener(null);
    view1151 = null;
    view1152.setOnClickListener(null);
    view1152 = null;
    view1153.setOnClickListener(null);
    view1153 = null;
    view1154.setOnClickListener(null);
    view1154 = null;
    view1155.setOnClickListener(null);
    view1155 = null;
    // hi_key_29 comes first here, then hi_key_27 and hi_key_28, mirroring their binding order.
    view1158.setOnClickListener(null);
    view1158 = null;
    view1156.setOnClickListener(null);
    view1156 = null;
    view1157.setOnClickListener(null);
    view1157 = null;
  }
}
