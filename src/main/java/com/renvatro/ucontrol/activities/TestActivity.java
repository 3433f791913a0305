/*
 * Shows a test screen with two AnnulusView widgets, where ten buttons each call one of top,
 * bottom, left, right or center on one of the widgets. Its click methods are wired up by
 * TestActivity_ViewBinding.
 */
package com.renvatro.ucontrol.activities;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.activity.EBaseActivity;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.widget.AnnulusView;

public class TestActivity extends EBaseActivity {

  @BindView(R.id.av_annulus)
  AnnulusView av_annulus;
  @BindView(R.id.av_annulus1)
  AnnulusView av_annulus1;

  @Override
  protected void onActivityCreated(Bundle bundle) {
    // Hides the view returned by bluRay() on the first annulus and hides the second annulus
    // entirely; the buttons still call into both.
    av_annulus.bluRay().setVisibility(View.GONE);
    av_annulus1.setVisibility(View.GONE);
  }

  @OnClick(R.id.btn_top)
  protected void onTopClick() {
    av_annulus.top();
  }

  @OnClick(R.id.btn_bottom)
  protected void onBottomClick() {
    av_annulus.bottom();
  }

  @OnClick(R.id.btn_left)
  protected void onLeftClick() {
    av_annulus.left();
  }

  @OnClick(R.id.btn_right)
  protected void onRightClick() {
    av_annulus.right();
  }

  @OnClick(R.id.btn_center)
  protected void onCenterClick() {
    av_annulus.center();
  }

  @OnClick(R.id.btn_top1)
  protected void onTop1Click() {
    av_annulus1.top();
  }

  @OnClick(R.id.btn_bottom1)
  protected void onBottom1Click() {
    av_annulus1.bottom();
  }

  @OnClick(R.id.btn_left1)
  protected void onLeft1Click() {
    av_annulus1.left();
  }

  @OnClick(R.id.btn_right1)
  protected void onRight1Click() {
    av_annulus1.right();
  }

  @OnClick(R.id.btn_center1)
  protected void onCenter1Click() {
    av_annulus1.center();
  }

  @Override
  protected int layout() {
    return R.layout.activity_test;
  }
}
