/*
 * Shows the detail page of one program passed in the intent under "program". It sets up an image
 * fetcher with a memory-backed cache and a toolbar showing only a back button, then requests the
 * detail data; ProgramIntroCallback later hands the reply to bindProgram. bindProgram loads the
 * cover and fills each text field, hiding any field whose value is null or empty. The program must
 * be read in onCreate before loadProgramDetail, because the request uses program.wiki.id.
 */
package com.soldania.epg.android.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldania.epg.android.EpgApplication;
import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.activity.setting.ToolbarController;
import com.soldania.epg.android.business.NetWorkBusinesssNew;
import com.soldania.epg.android.entity.Program;
import com.soldania.epg.android.image.ImageCacheParams;
import com.soldania.epg.android.image.ImageCache;
import com.soldania.epg.android.image.ImageFetcher;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util.DeviceHelper;
import com.soldania.epg.android.util2.StringUtils;

public class ProgramIntroActivity extends BaseActivity {

	private String wikiId;
	Program program;
	ImageFetcher imageLoader;
	ToolbarController titleBar;
	public static final int PAGE_SIZE=5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_programdetail);

		// The disk cache is backed by an in-memory cache sized at half of the share that
		// setMemoryCachePercent allows, with 0.5f as the fraction.
		ImageCacheParams cacheParams = new ImageCacheParams(EpgApplication.getAppContext(), "images");
		float cachePercent = 0.5f;
		cacheParams.setMemoryCachePercent(EpgApplication.getAppContext(), cachePercent);
		ImageCache cache = new ImageCache(cacheParams);
		int preWidth = 200;
		imageLoader = new ImageFetcher(this, preWidth);
		// The default image resource is shown while a cover is loading.
		imageLoader.setLoadingImage(DeviceHelper.defaultImageRes);
		imageLoader.setImageCache(cache);
		boolean fadeIn = false;
		// With fade-in off, a loaded cover replaces the placeholder without a transition.
		imageLoader.setImageFadeIn(fadeIn);

		// Runs before the program is read; it needs the intent to carry extras, or getExtras()
		// returns null there.
		registerActivity();
		initViews();
		// Must be a Serializable Program extra; if it is missing, program stays null and
		// loadProgramDetail cannot read program.wiki.
		program = (Program) getIntent().getSerializableExtra("program");

		titleBar = new ToolbarController(this);
		titleBar.setBackButtonVisibility(View.VISIBLE);
		titleBar.setAddButtonVisibility(View.GONE);
		titleBar.setTitle("详情");
		titleBar.enableBackFinish();
		loadProgramDetail();

	}

	@Override
	protected void onResume() {
		super.onResume();
		com.b.a.b.b(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.b.a.b.a(this);
	}

	@Override
	public void initViews() {
		super.initViews();
	}

	private void loadProgramDetail() {
		int currentPage = 2;
		// RecommendActivity makes the same call with 1 and an empty id; here it gets 2 and the
		// passed program's wiki id, and the reply goes to ProgramIntroCallback.
		NetWorkBusinesssNew.getDataNotDailog(this, currentPage, new ProgramIntroCallback(this), program.wiki.id);
	}

	/***
	 * 绑定节目详情
	 * 
	 * @param info
	 */
	@SuppressWarnings("deprecation")
	void bindProgram(Program info) {
		String release;
		String runtime;
		String director;
		String starring;
		String country;

		ImageView iv_program = (ImageView) this.findViewById(R.id.iv_program);
		TextView tv_content = (TextView) this.findViewById(R.id.program_content);
		TextView tv_release = (TextView) this.findViewById(R.id.release);
		TextView tv_runtime = (TextView) this.findViewById(R.id.runtime);
		TextView tv_tags = (TextView) this.findViewById(R.id.tags);
		TextView tv_director = (TextView) this.findViewById(R.id.director);
		TextView tv_starring = (TextView) this.findViewById(R.id.starring);
		TextView tv_country = (TextView) this.findViewById(R.id.country);

		// The minimum size and the default background keep the image area sized and filled until
		// the cover arrives.
		iv_program.setMinimumHeight(DeviceHelper.imageMinHeight);
		iv_program.setMinimumWidth(DeviceHelper.imageMinWidth);
		iv_program.setBackgroundResource(DeviceHelper.defaultImageRes);
		// The cover address comes from the program's wiki, not from a field of info itself.
		imageLoader.loadImage(info.wiki.cover, iv_program);

		// Content is parsed as HTML; the single-argument Html.fromHtml is deprecated, which is why
		// the method suppresses deprecation warnings. Empty content leaves the view's layout text
		// unchanged.
		if (!StringUtils.isEmpty(info.content)) {
			tv_content.setText(Html.fromHtml(info.content));
		}

		// nullToEmpty followed by isEmpty sends a null field to the hidden branch, just as an
		// empty one.
		release = StringUtils.nullToEmpty(info.release);
		if (!StringUtils.isEmpty(release)) {
			tv_release.setText(release);
		} else {
			tv_release.setVisibility(View.GONE);
		}
		// For model "teleplay" the runtime slot shows the episode count, e.g. episodes "30" gives
		// 集数：30集 followed by two spaces; every other model shows runtime with the 片长： prefix.
		if ("teleplay".equals(info.model)) {
			runtime = StringUtils.nullToEmpty(info.episodes);
			if (!StringUtils.isEmpty(runtime)) {
				tv_runtime.setText("集数：" + runtime + "集" + "  ");
			} else {
				tv_runtime.setVisibility(View.GONE);
			}
		} else {
			runtime = StringUtils.nullToEmpty(info.runtime);
			if (!StringUtils.isEmpty(runtime)) {
				tv_runtime.setText("片长：" + runtime);
			} else {
				tv_runtime.setVisibility(View.GONE);
			}
		}

		if (!StringUtils.isEmpty(info.tags)) {
			tv_tags.setText("类型：" + info.tags);
		} else {
			tv_tags.setVisibility(View.GONE);
		}

		director = StringUtils.nullToEmpty(info.director);
		if (!StringUtils.isEmpty(director)) {
			tv_director.setText("导演：" + director);
		} else {
			tv_director.setVisibility(View.GONE);
		}
		starring = StringUtils.nullToEmpty(info.starring);
		if (!StringUtils.isEmpty(starring)) {
			tv_starring.setText("主演：" + starring);
		} else {
			tv_starring.setVisibility(View.GONE);
		}
		country = StringUtils.nullToEmpty(info.country);
		if (!StringUtils.isEmpty(country)) {
			tv_country.setText("国家/地区：" + country);
		} else {
			tv_country.setVisibility(View.GONE);
		}
	}

	@Override
	public void registerActivity() {
		super.registerActivity();
		Intent intent = getIntent();
		// getExtras() returns null when the intent has no extras, so both getString calls depend
		// on at least one extra being present.
		Bundle bundle = intent.getExtras();
		bundle.getString("wikiTitle");
		wikiId = bundle.getString("wikiId");
	}
}
