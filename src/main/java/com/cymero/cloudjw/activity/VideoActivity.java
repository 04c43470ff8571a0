/*
 * Plays a news video at the top of the screen while the base web activity loads the article page,
 * and wires a bottom bar for comments, collecting and sharing. getUrl reads the intent extras into
 * fields, and initView and the click handlers then use those fields. initView builds the player
 * and controller, asks for the comment count and, for a logged-in user, the collect state. The
 * like icon's selected state stands for "collected": presenter callbacks set or clear it, and
 * onClick reads it to choose between adding and deleting. Player callbacks resize the view, and
 * the activity lifecycle resumes, pauses and releases the player.
 */
package com.cymero.cloudjw.activity;

import android.app.PictureInPictureParams;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cymero.cloudjw.R;
import com.cymero.cloudjw.model.NewsDataListBean;
import com.cymero.cloudjw.presenter.viewinterface.CollectView;
import com.cymero.cloudjw.presenter.viewinterface.ICollectListView;
import com.cymero.cloudjw.presenter.viewpresenter.CollectPresenter;
import com.cymero.cloudjw.presenter.viewpresenter.CollectPresenterImp;
import com.cymero.cloudjw.utils.constants.Constants;
import com.cymero.cloudjw.utils.constants.ShareConstantsValue;
import com.cymero.cloudjw.utils.constants.StaticMethod;
import com.cymero.cloudjw.utils.data.SharedPreferencesUtils;
import com.cymero.cloudjw.utils.data.StringUtils;
import com.cymero.cloudjw.utils.systemutils.DensityUtils;
import com.cymero.cloudjw.view.widget.dialog.ShareDialog;
import com.cymero.cloudjw.view.widget.videocontraller.PortraitWhenFullScreenController;
import com.cymero.cloudjw.web.BaseWeb;
import com.cymero.cloudjw.web.CloudJsInterFace;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import es.dmoral.toasty.Toasty;

import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory;
import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Acts as its own click listener, collect and comment-count view, JS page-jump listener and player
 * state listener, so every callback below updates this activity's fields and views directly.
 */
public class VideoActivity extends BaseWeb implements View.OnClickListener, CollectView,
        ICollectListView , CloudJsInterFace.OnPageJump, BaseVideoView.OnStateChangeListener {
    /**
     * Handles comment-count sync, collect checks and adding collects; deleting a collect goes
     * through collectPresenterImp instead.
     */
    private CollectPresenter mCollectPresenter;
    /**
     * Filled from the describe extra and passed both to the player controller and to the share
     * dialog.
     */
    private String mDescribe;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_news_video;
    }

    @Override
    protected boolean isEnableFresh() {
        return false;
    }

    @Override
    protected void onRefreshListener(RefreshLayout refreshlayout) {

    }

    @Override
    protected void initView() {
        super.initView();
        // The picture-in-picture builder class exists only from API 26 (O), so on older devices
        // this field stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            mPictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
        }
        // Copies the wifi_play preference into a global flag before the player starts, falling
        // back to true when nothing was saved.
        Constants.SystemStatus.WIFI_PLAY = (boolean) SharedPreferencesUtils.getParam(VideoActivity.this,"wifi_play",true);
        mVideoView = findViewById(R.id.player);
        mVideoView.setOnStateChangeListener(this);
        mAgentWeb = getmAgentWeb();
        getmCloudJsInterFace().setOnPageJumpListener(this);
        mBottomViewLike = findViewById(R.id.iv_bottom_like);
        mBottomViewLeave = findViewById(R.id.iv_leave_message);
        mBottomViewLeave.setOnClickListener(this);
        mBottomViewShare = findViewById(R.id.iv_bottom_share);
        mCollectPresenter = new CollectPresenter(this,this);
        collectPresenterImp = new CollectPresenterImp(this);
        // contentId is assigned only in getUrl; if that has not run yet it is still 0 here, and
        // "0" is what the sync and check receive.
        mCollectPresenter.syncCommentCount(contentId + "");
        // The collect state is only queried for a logged-in user; otherwise the like icon keeps
        // its default state until a login result arrives in onActivityResult.
        if (ShareConstantsValue.getInstance().getIsLogin()) {
            mCollectPresenter.checkCollect(ShareConstantsValue.getInstance().getUserId(), contentId + "");
        }
        // The player is set up before the comment and title views, and initPlayVideo reads title,
        // thumUrl and mDescribe as getUrl left them.
        initPlayVideo();
        initComments();
        initTitle();
    }

    //初始化播放器的相关设置
    private void initPlayVideo(){
        videoUrl = getIntent().getStringExtra("videoUrl");
        controller = new PortraitWhenFullScreenController(this);
        // The controller's default components get false as the second argument only when the URL
        // is non-empty and contains mp4; an empty URL or any other stream gets true.
        if (!StringUtils.isEmpty(videoUrl) && videoUrl.contains("mp4")){
            controller.addDefaultControlComponent(title,false);
        }else {
            controller.addDefaultControlComponent(title,true);
        }
        // The URL, controller and ExoPlayer-based factory are all attached before start so
        // playback begins with them.
        mVideoView.setUrl(videoUrl);
        PrepareView prepareView = new PrepareView(this);
        ImageView thumb = prepareView.findViewById(R.id.thumb);
        // The cover from thumUrl goes into the prepare view, which is added to the controller as
        // an extra component.
        Glide.with(this).load(thumUrl).into(thumb);
        controller.addControlComponent(prepareView);
        mVideoView.setVideoController(controller);
        mVideoView.setPlayerFactory(ExoMediaPlayerFactory.create());
        mVideoView.start();

        controller.setDescribe(mDescribe);
        // Informs the user when no video URL was passed.
        if("".equals(videoUrl) || videoUrl == null){
            Toasty.normal(this,"视频不存在").show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //登录返回后重新读取收藏状态
        if (requestCode == 1005 && resultCode == 1010) {
            // Only this requestCode and resultCode pair triggers the re-query; any other result
            // leaves the like icon as it was.
            mCollectPresenter.checkCollect(ShareConstantsValue.getInstance().getUserId(), contentId + "");
        }
    }

    @Override
    protected String getUrl() {
        // contentId falls back to -1 when the extra is absent; the returned webUrl is what the
        // base class receives as its URL.
        contentId = getIntent().getIntExtra("contentId",-1);
        sysType = getIntent().getStringExtra("sysType");
        webUrl = getIntent().getStringExtra("webUrl");
        shareImg = getIntent().getStringExtra("shareImg");
        title = getIntent().getStringExtra("title");
        thumUrl = getIntent().getStringExtra("thumUrl");
        String wxCircleImg = getIntent().getStringExtra("wxCircle");
        // A non-empty wxCircle extra replaces shareImg, so the share dialog uses that image.
        if (!StringUtils.isEmpty(wxCircleImg)){
            shareImg = wxCircleImg;
        }
        mDescribe = getIntent().getStringExtra("describe");

        return webUrl;
    }

    @Override
    protected String getContentId() {
        return contentId + "";
    }

    @Override
    protected void setJsObject() {
        // Exposes the shared JS interface object to page scripts under the name bd.
        mAgentWeb.getJsInterfaceHolder()
                .addJavaObject("bd",
                        getmCloudJsInterFace());
    }
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets the key first; only keys it does not consume fall through to the default
        // handling.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.commom_detail_ll:
                // Opening the comment input needs a logged-in user; otherwise the login flow
                // starts instead.
                if (ShareConstantsValue.getInstance().getIsLogin()){
                    Intent commentIntent = new Intent(this,CommentsDialogActivity.class);
                    //传递ContentId字段
                    commentIntent.putExtra("contentId",contentId);
                    startActivity(commentIntent);
                }else {
                    StaticMethod.toLogin(this);
                }
                break;
            case R.id.iv_leave_message:
                //前往全部评论页
                StaticMethod.toAllComment(this,contentId);
                break;
            case R.id.iv_bottom_like:
                // When judgeLoginJump returns false nothing else happens; when true, the icon's
                // selected state decides: unselected adds a collect with sysType, selected deletes
                // it through collectPresenterImp.
                boolean judgeResult = mCollectPresenter.judgeLoginJump(v,this);
                if (judgeResult){
                    if (!mBottomViewLike.isSelected()){
                        mCollectPresenter.addCollect(ShareConstantsValue.getInstance().getUserId(),contentId+"",sysType);
                    }else {
                        collectPresenterImp.deleteCollect(ShareConstantsValue.getInstance().getUserId(),contentId+"");
                    }
                }
                break;
            case R.id.iv_bottom_share:
            case R.id.tv_common_title_more:
                // The dialog is built on first use and then reused; its link is webUrl with an
                // appid parameter appended, and title, shareImg and contentId are fixed at that
                // moment.
                if (mShareDialog == null){
                    mShareDialog = new ShareDialog(VideoActivity.this,webUrl + "&appid=com.cj.yun.xd",title,shareImg,contentId);
                    mShareDialog.setDescribe(mDescribe);
                }
                mShareDialog.show();
                break;
            case R.id.iv_web_back:
                finish();
                break;
            default:break;
        }
    }

    @Override
    public void onGetCollectListSuccess(NewsDataListBean bean) {
    }

    @Override
    public void onGetMoreCollectSuccess(NewsDataListBean bean) {
    }

    @Override
    public void onGetCollectListFail(String msg) {
    }

    @Override
    public void collectionSuccess(String msg) {
        // Selected means collected: this and checkIsCollect set it, deleteSuccess and
        // checkIsCollectFail clear it, and onClick reads it.
        mBottomViewLike.setSelected(true);
    }

    @Override
    public void collectionFail(String msg) {
        Toasty.normal(this,msg).show();
    }

    @Override
    public void checkIsCollect(String msg) {
        mBottomViewLike.setSelected(true);
    }

    @Override
    public void checkIsCollectFail(String msg) {
        // A failed check is treated as not collected.
        mBottomViewLike.setSelected(false);
    }

    @Override
    public void deleteSuccess(String msg) {
        Toasty.normal(this,msg).show();
        mBottomViewLike.setSelected(false);
    }

    @Override
    public void deleteFail(String msg) {
    }

    @Override
    public void syncCommentCountSuccess(int count) {
        setComments(count,mBottomViewComments);
    }

    @Override
    public void syncCommentCountFail(String msg) {
        // On failure the comment badge shows 0.
        setComments(0,mBottomViewComments);
    }

    @Override
    public void onPageJump() {
        // A page-jump event from the JS interface closes this activity.
        finish();
    }
    @Override
    public void onPageLoadFinish(String url) {
    }
    @Override
    public void onPlayerStateChanged(int playerState) {
        Log.e("playerState",""+playerState);
        switch (playerState){
            case VideoView.PLAYER_NORMAL:
            case VideoView.PLAYER_FULL_SCREEN:
                // Entering normal or full-screen mode resets the scale type to default; other
                // player states are ignored.
                mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT);
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // The video view gets the back press first, for example to leave full screen; the activity
        // closes only when the view is null or does not consume the press.
        if (mVideoView == null || !mVideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }
    @Override
    public void onPlayStateChanged(int playState) {
        Log.e("playState",""+playState);
        switch (playState){
            case VideoView.STATE_PLAYING:
                // On reaching playing, the view is stretched to the display width, and its height
                // changes only when the video's height is at least 0.75 of its width. Example on a
                // 1080x2340 display: 1920x1080 has ratio 0.5625, so height is kept; 640x480 has
                // 0.75 and gets 480/(640/1080) = 810; 720x1280 gives 1920, capped at 2340/2 =
                // 1170.
                int[] videoSize = mVideoView.getVideoSize();
                float videoWidth = videoSize[0];
                float videoHeight = videoSize[1];
                ViewGroup.LayoutParams params = mVideoView.getLayoutParams();
                params.width = DensityUtils.getDisplayWidth(this);
                float ratio = videoHeight / videoWidth;
                if (ratio >= 0.75){
                    int finalHeight = (int) (videoHeight/ (videoWidth / DensityUtils.getDisplayWidth(this)));
                    params.height = finalHeight > DensityUtils.getDisplayHeight(this)/2 ?DensityUtils.getDisplayHeight(this)/2 : finalHeight;
                }
                mVideoView.setLayoutParams(params);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mVideoView != null){
            // The player follows the activity lifecycle: resumed here, paused in onPause and
            // released in onDestroy.
            mVideoView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mVideoView != null){
            mVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mVideoView != null){
            mVideoView.release();
        }
    }

    private ImageView mTitleMore;
    private ImageView mBottomViewShare;
    private ImageView mBottomViewLike;
    private ImageView mBottomViewLeave;
    private ShareDialog mShareDialog;
    private CollectPresenterImp collectPresenterImp;
    /**
     * Set from the contentId extra in getUrl; -1 when the extra is absent.
     */
    private int contentId;
    private String sysType;
    private String webUrl;
    private String shareImg;
    private String title;
    /**
     * Starts empty; initPlayVideo overwrites it with the videoUrl extra, which may be null.
     */
    private String videoUrl = "";
    private VideoView mVideoView;
    private PortraitWhenFullScreenController controller;
    private String thumUrl;
    private PictureInPictureParams.Builder mPictureInPictureParamsBuilder;
}
