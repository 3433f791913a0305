/*
 * Finds TestActivity's two AnnulusView fields and its ten buttons, and routes each button's click
 * to the matching onXxxClick method. The button views are kept in fields so that unbind() can
 * detach their listeners and drop every reference.
 */
package com.renvatro.ucontrol.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.widget.AnnulusView;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  /**
   * These fields are held only so that unbind() can remove each button's click listener later.
   */
  private View btnTop;
  private View btnBottom;
  private View btnLeft;
  private View btnRight;
  private View btnCenter;
  private View btnTop1;
  private View btnBottom1;
  private View btnLeft1;
  private View btnRight1;
  private View btnCenter1;

  public TestActivity_ViewBinding(TestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TestActivity_ViewBinding(final TestActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the view is missing or
    // has another type. findRequiredView below does the same for each button, naming the method.
    target.av_annulus = Utils.findRequiredViewAsType(source, R.id.av_annulus, "field 'av_annulus'", AnnulusView.class);
    target.av_annulus1 = Utils.findRequiredViewAsType(source, R.id.av_annulus1, "field 'av_annulus1'", AnnulusView.class);
    btnTop = Utils.findRequiredView(source, R.id.btn_top, "method 'onTopClick'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run its pending
    // work, so a double tap in one frame calls onTopClick only once. The other nine buttons are
    // wired the same way.
    btnTop.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopClick();
      }
    });
    btnBottom = Utils.findRequiredView(source, R.id.btn_bottom, "method 'onBottomClick'");
    btnBottom.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomClick();
      }
    });
    btnLeft = Utils.findRequiredView(source, R.id.btn_left, "method 'onLeftClick'");
    btnLeft.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftClick();
      }
    });
    btnRight = Utils.findRequiredView(source, R.id.btn_right, "method 'onRightClick'");
    btnRight.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick();
      }
    });
    btnCenter = Utils.findRequiredView(source, R.id.btn_center, "method 'onCenterClick'");
    btnCenter.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCenterClick();
      }
    });
    btnTop1 = Utils.findRequiredView(source, R.id.btn_top1, "method 'onTop1Click'");
    btnTop1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTop1Click();
      }
    });
    btnBottom1 = Utils.findRequiredView(source, R.id.btn_bottom1, "method 'onBottom1Click'");
    btnBottom1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottom1Click();
      }
    });
    btnLeft1 = Utils.findRequiredView(source, R.id.btn_left1, "method 'onLeft1Click'");
    btnLeft1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeft1Click();
      }
    });
    btnRight1 = Utils.findRequiredView(source, R.id.btn_right1, "method 'onRight1Click'");
    btnRight1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRight1Click();
      }
    });
    btnCenter1 = Utils.findRequiredView(source, R.id.btn_center1, "method 'onCenter1Click'");
    btnCenter1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCenter1Click();
      }
    });
  }

  @Override
  public void unbind() {
    TestActivity target = this.target;
    // A second unbind() throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.av_annulus = null;
    target.av_annulus1 = null;

    // Each listener is removed before the field is nulled, so the button no longer holds a
    // reference to the unbound activity.
    btnTop.setOnClickListener(null);
    btnTop = null;
    btnBottom.setOnClickListener(null);
    btnBottom = null;
    btnLeft.setOnClickListener(null);
    btnLeft = null;
    btnRight.setOnClickListener(null);
    btnRight = null;
    btnCenter.setOnClickListener(null);
    btnCenter = null;
    btnTop1.setOnClickListener(null);
    btnTop1 = null;
    btnBottom1.setOnClickListener(null);
    btnBottom1 = null;
    btnLeft1.setOnClickListener(null);
    btnLeft1 = null;
    btnRight1.setOnClickListener(null);
    btnRight1 = null;
    btnCenter1.setOnClickListener(null);
    btnCenter1 = null;
  }
}
