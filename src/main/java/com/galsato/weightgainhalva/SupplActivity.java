/*
 * Shows a fixed detail screen of supplement and appetite guidance. onCreate sets up a fullscreen
 * left-to-right window, a toolbar with an up arrow, the user's point total and a banner ad. It
 * then fills the title, description and body from string resources and an inline HTML block.
 * Tapping the points area opens PointsActivity and closes this screen, and the share button sends
 * a message with the referral link through the system chooser. The banner is kept in a field so
 * onDestroy can release it, which relies on onCreate having created it.
 */
package com.galsato.weightgainhalva;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.weight.ContentDatabaseHelper;
import app.weight.PreferenceStore;

public class SupplActivity extends AppCompatActivity {

    private String supplementTitle;
    private String contentTitle;
    private String contentHtml;
    private String supplementDescription;

    private ImageView detailImageView;
    private TextView titleView;
    private TextView descriptionView;
    private TextView contentTitleView;
    private TextView contentView;
    /**
     * Built in code rather than found in the layout, and kept so onDestroy can destroy it.
     */
    private AdView adView;

    private ContentDatabaseHelper databaseHelper = null;

    /**
     * Extras of the starting intent, read once in onCreate.
     */
    private Bundle bundle;

    @Override
    public void onBackPressed(){
        // Back closes this screen with finish, the same as the toolbar up arrow in
        // onOptionsItemSelected.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment_detail layout supplies every view looked up below, so it must be set before
        // any findViewById call.
        setContentView(R.layout.fragment_detail);
        // Forces left-to-right layout on the whole window, whatever the device locale.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        // Hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // Starts the Mobile Ads SDK. The completion callback is empty, and the banner below is
        // requested without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        Toolbar toolbar = findViewById(R.id.app_toolbar);
        // Installing the layout's toolbar as the action bar lets the up arrow reach
        // onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Expects the starting intent to carry extras, with the heading text under
        // EXTRA_ACTIVITY_TITLE.
        bundle = getIntent().getExtras();
        TextView activity_title = (TextView) findViewById(R.id.activity_title);
        activity_title.setText(bundle.getString("EXTRA_ACTIVITY_TITLE"));

        TextView tv_points_count = (TextView) findViewById(R.id.tv_points_count);
        // String concatenation turns the count into text, so setText shows the characters instead
        // of treating the number as a resource id.
        tv_points_count.setText(""+PreferenceStore.getTotalPoints(this));
        LinearLayout fl_points_count_lyt = (LinearLayout) findViewById(R.id.fl_points_count_lyt);
        fl_points_count_lyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check_item extra with value nav_tasks goes to PointsActivity, and finish
                // then removes this screen from the back stack.
                startActivity(new Intent(getApplicationContext(), PointsActivity.class).putExtra("check_item", "nav_tasks"));
                finish();
            }
        });


        LinearLayout adVBaner = (LinearLayout) findViewById(R.id.BannerAdMain) ;
        // The container is made visible before the banner is added to it.
        adVBaner.setVisibility(View.VISIBLE);
        adView = new AdView(this);
        adVBaner.addView(adView);
        // The unit id and size are both set before loadAd, because the banner cannot load without
        // them.
        adView.setAdUnitId(getString(R.string.other_activities_banner_id));
        adView.setAdSize(AdSize.BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        PreferenceStore.getPurchaseStateRemoveAdsFeature(getApplicationContext()).booleanValue();


        detailImageView = (ImageView) findViewById(R.id.detail_pic);
        // The primary color fills the image view's background behind the drawable set further
        // down.
        detailImageView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        titleView = (TextView) findViewById(R.id.title);
        descriptionView = (TextView) findViewById(R.id.description);
        contentTitleView = (TextView) findViewById(R.id.content_title);
        contentView = (TextView) findViewById(R.id.fragment_content);

        // The title and description go through Html.fromHtml below, so these strings may carry
        // markup; the content title is set as plain text.
        supplementTitle = getString(R.string.tv_supplement_title);
        supplementDescription = getString(R.string.tv_supplement_desc);
        contentTitle = getString(R.string.tv_supplements_content_title);

        // Each paragraph is wrapped in p and span tags so Html.fromHtml keeps the breaks. The
        // "&larr;" entity puts an arrow before each section heading.
        contentHtml = "<p><span>&larr; أدوية فتح الشهية :</span></p>\n" +
                "<p><span>اذا كانت شهيتك للاكل ضعيفة فاتباع هذه النصائح حتما سيحل المشكل :</span></p>\n" +
                "<p><span>1- تجنبي التوتر والإجهاد النفسي فهما من أكبر مسببات فقدان الشهية.</span></p>\n" +
                "<p><span>2- تناولي فقط الأطعمة التي تحبينها </span></p>\n" +
                "<p><span>3- لا تفوتي اي وجبة لأن الشعور بالجوع المتواصل يسبب الغثيان وبالتالي فقدان الشهية. كما أن تفويت الوجبات المتواصل لا يترك أي مجال للمعدة للتعود على هضم كميات كافية من الطعام.</span></p>\n" +
                "<p><span>4- زيدي في كميات الطعام التي تتناولينها تدريجيا حتى تتأقلم المعدة وتتسع مع مرور الوقت.</span></p>\n" +
                "<p><span>5- أضيفي البهارات والصلصات للطعام لتحسين مذاقه</span></p>\n" +
                "<p><span>يلجأ الكثير من الأشخاص لتناول نوع من الأقراص الفاتحة للشهية من الصيدليات دون استشارة ومراقبة الطبيب. </span></p>\n" +
                "<p><span> ينصح تجنب هذا النوع من الأدوية لأنها كأي دواء كيميائي آخر قد تؤدي إلى أعراض جانبية خطيرة. وأيضا لان المادة الرئيسية النشطة بهذا النوع من الأدوية هي المادة المسماة ب \"سيبروهيبتادين\" وهي عبارة عن مضاد للهيستامين يستخدم لتخفيف أعراض الحساسية مثل العيون المائية ، وسيلان الأنف ، وحكة العينين / الأنف ، والعطس والحكة. وهو يعمل عن طريق منع مواد طبيعية معينة (الهيستامين) التي يصنعها الجسم كردود فعل للحساسية. </span></p>\n" +
                "<p><span>وفي كل الأحوال ليس هناك داعي لاستخدام أي أدوية صناعية في اتباع النصائح المذكورة هنا كاف لفتح شهيتك للأكل.</span></p>\n" +
                "<p><span>&larr; </span><span>المكملات الغذائية :</span></p>\n" +
                "<p><span>عموما ان كنت تتناولين كميات كافية من الطعام و تتبعين نظام غذائي صحي متوازن لن تحتاجي لأي مكملات غذائية.</span></p>\n" +
                "<p><b>الفيتامينات والمعادن:</b></p>\n" +
                "<p><span>الفيتامينات و المعادن من المكملات المهمة لبناء العضلات، وذلك لأنها تضمن أداء العمليات الجسدية بشكل صحيح، وتجدر الإشارة هنا إلى أن نقص المعادن والفيتامينات تؤدي لإبطاء عملية نمو وبناء العضلات.</span></p>\n" +
                "<p><b>تناول البروتين</b></p>\n" +
                "<p><span> إن ما تُروّج له الإعلانات التجارية لمساحيق البروتين، من أنها تُغني عن تناول مئات الغرامات من الطعام والشراب لبناء العضلات مجرد دعايات فلا شيئ سيغنيك عن نظام غذائي صحي ومتوازن فالتغذية هي التي تمد الجسم بالعناصر الأساسية، كما أنها تمده بالطاقة اللازمة.</span></p>";

        // Html.fromHtml turns the tags into styled spans, so bold headings and paragraph breaks
        // show in the TextViews.
        titleView.setText(Html.fromHtml(supplementTitle));
        descriptionView.setText(Html.fromHtml(supplementDescription));
        contentTitleView.setText(contentTitle);
        contentView.setText(Html.fromHtml(contentHtml));


        detailImageView.setImageResource(R.drawable.ic__8);
        /** Share */

        LinearLayout btn_share_article = findViewById(R.id.btn_share_article);
        btn_share_article.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared text is the tv_msg string followed directly by the referral link,
                // with nothing added between them.
                String msg = getString(R.string.tv_msg);
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, msg+ PreferenceStore.getReferralLink(getApplicationContext()));
                // createChooser always shows the app picker under the tv_share_via title rather
                // than reusing a default app.
                startActivity(Intent.createChooser(sendIntent, getString(R.string.tv_share_via)));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow enabled in onCreate arrives here and closes the screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                // Any other menu item is left to the superclass.
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroy() {
        // The ad view is destroyed before super.onDestroy so the banner stops its work while the
        // activity is still being torn down.
        adView.destroy();
        super.onDestroy();
    }
}
