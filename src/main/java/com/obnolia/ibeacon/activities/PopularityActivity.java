/*
 * Lists who liked and who commented on one user app, identified by the "userAppId" extra, as
 * pull-to-refresh lists inside a ViewPager. When "needOauth" is "Y", the pager holds a likes page
 * at index 0 and a comments page at index 1, and both are fetched; otherwise it holds only the
 * comments page. PopularityCommentsTask and PopularityLikesTask send the requests. Their replies
 * return through isValidResponse, which appends rows, updates the counts, stores the "next" page
 * number and ends the list loading state. The refresh and page-change listeners are separate
 * classes constructed with this activity.
 */
package com.obnolia.ibeacon.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.adapter.Comment;
import com.obnolia.ibeacon.adapter.CommentAdapter;
import com.obnolia.ibeacon.adapter.Item;
import com.obnolia.ibeacon.adapter.ItemAdapter;
import com.obnolia.ibeacon.adapter.PopularityAdapter;
import com.obnolia.ibeacon.adapter.ViewPagerAdapter;
import com.obnolia.ibeacon.ui.NoScrollGridView;
import com.obnolia.ibeacon.ui.NoScrollListView;
import com.obnolia.ibeacon.ui.TwoActionListener;
import com.obnolia.ibeacon.ui.XListView;
import com.obnolia.ibeacon.utils.JsonUtils;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PopularityActivity extends
		BaseNetConnectActivity2 {
	static String TAG = "PopularityActivity";
	CommentAdapter commentAdapter;
	NoScrollListView commentList;
	ArrayList<Comment> comments = new ArrayList<Comment>();
	View footerView;
	private LinearLayout tabLayout;
	private String needOauth;
	private boolean needAuth;

	ScrollView scrollView;
	PercentLinearLayout likeContainer;
	PercentLinearLayout commentContainer;
	ItemAdapter listAdapter = null;
	private ArrayList<Item> extraItems = new ArrayList<Item>();
	private NoScrollGridView gridView;
	private int pageSize = 10;
	private int defaultSize = 16;
	private int initialIndex = 0;
	TextView countText;
	private TextView emptyView;
	String userAppId;
	 /**
	  * The next page to request for each list starts at 1. Each reply overwrites it with its
	  * "next" value, and at page 1 the list is rebuilt from empty.
	  */
	 int commentPage=1;
	 int likePage=1;
	 boolean firstLoad=true;
	 String pendingId=null;
	 String likeCount;
	 String commentCount;
	 TextView likeCountView;
	 TextView commentCountView;
	 /**
	  * Cleared when a reply's "next" is 0 or below, which makes the stop methods mark that list as
	  * fully loaded.
	  */
	 boolean hasMoreLikes=true;
	 boolean hasMoreComments=true;
	 int pageIndex;
	private Handler handler6 = new PopularityLoadMoreHandler(this);
	private List<Map<String, String>> likeItems = new ArrayList<Map<String, String>>();
	private XListView likeListView;
	private XListView commentListView;
	private PopularityAdapter likeAdapter;
	
	private ViewPager viewPager;
	private View likeTab;
	private View commentTab;
	
	

	/**
	 * Index 0 is the likes page only when needAuth. Without it, the single page is comments, so
	 * neither tab is highlighted. Indexes other than 0 and 1 change nothing.
	 */
	final void selectTab(int index) {
		if (index == 0) {
			if(needAuth){
				likeTab.setBackgroundResource(R.drawable.tab_selected);
				commentTab.setBackgroundResource(0);
			}else{
				likeTab.setBackgroundResource(0);
				commentTab.setBackgroundResource(0);
			}

		} else if (index == 1) {
			likeTab.setBackgroundResource(0);
			commentTab.setBackgroundResource(R.drawable.tab_selected);
		}
	}
	/**
	 * Ends both the load-more and the refresh state and sets a fixed header text. When no more
	 * likes remain, the list is also marked as all loaded.
	 */
	final void stopLikeLoading(){
		likeListView.stopLoadMore();
		likeListView.stopRefresh();
		likeListView.setHeaderText("刚刚");
		if(!hasMoreLikes){
			likeListView.setAllDataLoaded();
		}
	}
	final void stopCommentLoading(){
		commentListView.stopLoadMore();
		commentListView.stopRefresh();
		commentListView.setHeaderText("刚刚");
		if(!hasMoreComments){
			commentListView.setAllDataLoaded();
		}
	}
	/**
	 * For example, March 5 at 14:07 gives "03-05 14:07".
	 */
	private static String formatRefreshTime() {
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
				Locale.CHINA);
		Date date = new Date();
		return format.format(date);
	}
	@Override
	protected final boolean isValidResponse(String command, String result) {
		
		try {
			Log.i(TAG, "dealData result:" + result);
			// If the body is not a JSON object, or a key read below is missing, control reaches
			// the catch, which only logs. The lists, counts and loading state then keep whatever
			// the reply had reached.
			JSONObject jsonResult = new JSONObject(result);
			
			if (command.equals("getComments.do")) {
				// Clearing before parsing makes a page-1 reply replace the list, while later pages
				// append.
				if(commentPage==1){
					comments.clear();
				}
				// The reply's "next" replaces the page: "3" makes 3 the next request, while "0" or
				// "-1" turns hasMoreComments off.
				commentPage=Integer.parseInt(jsonResult.getString("next"));
				Log.i(TAG, "dealData commentPage:"+commentPage);
				Log.i(TAG, "dealData getComments.do");
				commentCount = jsonResult.getString("commentCnt");
				Log.i(TAG, "dealData commentCnt:"+ commentCount);
				JSONArray commentsArray = jsonResult.getJSONArray("comments");
				Log.i(TAG, "dealData commentsArray.length():"+commentsArray.length());
				if(commentPage<=0){
					hasMoreComments=false;
				}else{
					hasMoreComments=true;
				}
				
				for (int i = 0; i < commentsArray.length(); i++) {
					Comment comment = new Comment();

					JSONObject jobj = commentsArray.getJSONObject(i);
					// Avatar and nick are copied only when at least one key is present, and
					// optString keeps the Comment's own value for an absent key. Content and ctime
					// are required.
					if (jobj.has("avatar") || jobj.has("nick")) {
						comment.avatarUrl = jobj.optString("avatar", comment.avatarUrl);
						comment.name = jobj.optString("nick", comment.name);
					}
					comment.content = jobj.getString("content");
					comment.time = jobj.getString("ctime");
					comments.add(comment);
				}
				commentAdapter.setComments(comments);
				stopCommentLoading();
				// The emptiness check covers the whole accumulated list, not just this page.
				if (comments.size() > 0) {
					commentList.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
					commentCountView.setText(commentCount);
				} else {
					commentList.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
					commentCountView.setText("0");
				} 
				
			}
			if (command.equals("getLikes.do")) {
				if(likePage==1){
				likeItems.clear();
				}
				likePage = Integer.parseInt(jsonResult.getString("next"));
				Log.i(TAG, "dealData likesPage:" + likePage);
				likeCount = jsonResult.getString("likeCnt");
				Log.i(TAG, "dealData likeCnt:"+ likeCount);
				likeCountView.setText(likeCount);
				String likesResult = jsonResult.getString("likes");

				// A reply whose next page is 2 counts as a first page, so it clears the list even
				// when likePage was not 1 before it.
				if (likePage == 2) {
					likeItems.clear();
				}
				if(likePage<=0){
					hasMoreLikes=false;
				}else{
					hasMoreLikes=true;
				}
				// The "likes" value is read as a string, and JsonUtils.jsonArrayToList turns it
				// into one map per entry, each appended in order.
				List<Map<String, String>> list = JsonUtils
						.jsonArrayToList(likesResult);
				Log.i(TAG, "dealData list:"+ list.size());
				for (Map<String, String> map : list) {
							
						likeItems.add(map);
				}
				likeAdapter.setItems(likeItems);
				stopLikeLoading();
			}
		} catch (JSONException e) {
			Log.i(TAG, "json parse exception");
		}
		// The base result is returned whether or not parsing succeeded; a command matching neither
		// branch is only passed on.
		return super.isValidResponse(command, result);
	}

	/**
	 * Resetting to 1 makes the next likes reply clear the list before adding rows.
	 */
	final void readLikePage() {
		likePage = 1;
	}

	public void finishCurrentActivity(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popularity_activity);
		Intent intent = getIntent();
		if (intent != null) {
			userAppId = intent.getStringExtra("userAppId");
			needOauth= intent.getStringExtra("needOauth");
			// Only the exact value "Y" enables the likes page; a missing extra counts as no.
			if(needOauth!=null&&needOauth.equals("Y")){
				needAuth=true;
			}else{
				needAuth=false;
			}
			// Counts passed in the intent show until a reply arrives and replaces them.
			if (intent.hasExtra("uappLikeCnt")) {
				likeCount=intent.getStringExtra("uappLikeCnt");
			}
			if (intent.hasExtra("uappCommentCnt")) {
				commentCount=intent.getStringExtra("uappCommentCnt");
			}
			Log.i(TAG, "onCreate userAppId:"+userAppId);
			
		}

		countText = (TextView) findViewById(R.id.count_text);
		commentList = (NoScrollListView) findViewById(R.id.commentList);
		likeCountView  = (TextView) findViewById(R.id.all_like_text);
		commentCountView  = (TextView) findViewById(R.id.all_comment_text);
		emptyView = (TextView) findViewById(R.id.empty_comment_view);
		gridView = (NoScrollGridView) findViewById(R.id.lovers_gridview);
		tabLayout = (LinearLayout) findViewById(R.id.tab);
		footerView = getLayoutInflater().inflate(R.layout.footer, null);

		likeContainer = (PercentLinearLayout) findViewById(R.id.likeContainer);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		commentContainer = (PercentLinearLayout) findViewById(R.id.commentContainer);
		likeTab = (View) findViewById(R.id.tab_like);
		commentTab = (View) findViewById(R.id.tab_comment);
		viewPager = (ViewPager)findViewById(R.id.viewPager);
		viewPager.setOnPageChangeListener(new PopularityPageChangeListener(this));
		// Views are added like-then-comment, so pager indexes match selectTab's 0 and 1; the
		// screen opens on the comments page.
		if(needAuth){
			likeListView=new XListView(getApplicationContext());
			commentListView=new XListView(getApplicationContext());
			likeListView.setPullRefreshEnabled(true);
			likeListView.resetFooter();
			likeListView.enableLoadMore();
			likeListView.setHeaderText(formatRefreshTime());	
			
			commentListView.setPullRefreshEnabled(true);
			commentListView.resetFooter();
			commentListView.enableLoadMore();
			commentListView.setHeaderText(formatRefreshTime());
					
			likeAdapter = new PopularityAdapter( getApplicationContext());
			commentAdapter = new CommentAdapter(getApplicationContext());
			likeListView.setAdapter(likeAdapter);
			commentListView.setAdapter(commentAdapter);
			
			likeListView.setRefreshListener(likeLoadListener);
			commentListView.setRefreshListener(commentLoadListener);
			
			
			List<View> viewItems=new ArrayList<View>();
			viewItems.add(likeListView);
			viewItems.add(commentListView);
			pagerAdapter = new ViewPagerAdapter(viewItems);
			viewPager.setAdapter(pagerAdapter);
			selectTab(1);
			viewPager.setCurrentItem(1);
			}else{
				commentAdapter = new CommentAdapter(getApplicationContext());
				commentListView=new XListView(getApplicationContext());
				commentListView.setPullRefreshEnabled(true);
				commentListView.resetFooter();
				commentListView.enableLoadMore();
				commentListView.setHeaderText(formatRefreshTime());
				commentListView.setAdapter(commentAdapter);
				commentListView.setRefreshListener(commentLoadListener);
				List<View> viewItems=new ArrayList<View>();
				viewItems.add(commentListView);
				pagerAdapter = new ViewPagerAdapter(viewItems);
				viewPager.setAdapter(pagerAdapter);
				
				// With only one page, index 0 is the comments list, and selectTab(0) clears both
				// tabs.
				selectTab(0);
				viewPager.setCurrentItem(0);
				}
			likeCountView.setText(likeCount);
			commentCountView.setText(commentCount);

			// Comments are requested on every create; likes only when the likes page exists.
			new PopularityCommentsTask(this).execute("");
			if(needAuth){
				new PopularityLikesTask(this).execute("");
			}
		
		
		
	}
	 /**
	  * Only views tagged "like" or "comment" switch pages, and only when needAuth, since otherwise
	  * there is a single page.
	  */
	 public void switchPager(View view) {
		 if(needAuth){
	    	if(view.getTag()!=null){
	    		String tagId=view.getTag().toString();
	    		if(tagId.equals("like")){
	    			selectTab(0);
	    			viewPager.setCurrentItem(0);
	    		}else if(tagId.equals("comment")){
	    			selectTab(1);
	    			viewPager.setCurrentItem(1);
	    		}
	    	}
		 }
	    }
	 /**
	  * Field initializers run when the activity is constructed, so these listeners exist when
	  * onCreate attaches them, even though they are declared last.
	  */
	 private ViewPagerAdapter pagerAdapter;
	 private TwoActionListener likeLoadListener = new PopularityRefreshListener(this);
	 private TwoActionListener commentLoadListener = new PopularityCommentRefreshListener(this);

	}
