/*
 * Shows a fixed screen of Arabic workout-planning guidance. onCreate does all the setup once: it
 * inflates the layout, installs the toolbar with an up arrow, loads a banner ad, shows the stored
 * points total, fills two text views with HTML content and two image views with bundled diagrams,
 * and wires a share button. The only state kept beyond onCreate is the four view fields. Tapping
 * the points panel replaces this screen with PointsActivity, and the toolbar up arrow, handled in
 * onOptionsItemSelected, closes it.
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

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.MobileAds;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import app.weight.PreferenceStore;

/**
 * Read-only content screen; nothing the user does here writes back to PreferenceStore.
 */
public class WorkoutPlanActivity extends androidx.appcompat.app.AppCompatActivity {
     /**
      * These views are looked up and filled in onCreate and are not touched by any other method
      * here.
      */
     private TextView stepOneText,stepTwoText;
     private ImageView diagram1Image,diagram2Image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout_plan);
        // Forces left-to-right layout for the whole window, so views keep the same placement even
        // when the device locale is right-to-left.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        // The listener is empty, so nothing waits for initialization to finish; the banner request
        // further down is sent either way.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        Toolbar toolbar = findViewById(R.id.app_toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar installed on the previous line. Enabling the up
        // arrow makes its taps arrive as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView toolbar_title = findViewById(R.id.activity_title);
        toolbar_title.setText(R.string.WorkoutPlanActivity_Title);
        // FLAG_FULLSCREEN hides the status bar while this activity's window is shown.
        getWindow().setFlags(WindowManager.LayoutParams. FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The container is made visible before the ad view is added. Each time the activity is
        // created, it gets a new AdView.
        LinearLayout bannerLayout = findViewById(R.id.BannerAdMain);
        bannerLayout.setVisibility(View.VISIBLE);

        // Create a banner ad view.
        BaseAdView bannerAdView = new AdView(this);
        // Add the banner ad view to your layout.
        bannerLayout.addView(bannerAdView);
        // Specify the ad unit ID.
        bannerAdView.setAdUnitId(getString(R.string.other_activities_banner_id));
        // Set the ad size.
        bannerAdView.setAdSize(AdSize.BANNER);
        // Create an ad request
        AdRequest adRequest = new AdRequest.Builder().build();
        // Initiate a banner ad request
        bannerAdView.loadAd(adRequest);
        PreferenceStore.getPurchaseStateRemoveAdsFeature(getApplicationContext()).booleanValue();
        TextView tv_points_count = findViewById(R.id.tv_points_count);
        // The total is read only here, so it shows the stored value at creation time and does not
        // refresh while the screen stays open.
        tv_points_count.setText(String.valueOf(PreferenceStore.getTotalPoints(this)));
        LinearLayout fl_points_count_lyt = findViewById(R.id.fl_points_count_lyt);
        // The whole points panel is the tap target, not only the count text.
        fl_points_count_lyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens PointsActivity with the string extra check_item set to nav_tasks. Because
                // startActivity is called on this activity, no new-task flag is needed even though
                // the intent is built with the application context.
                startActivity(new Intent(getApplicationContext(),PointsActivity.class).putExtra("check_item","nav_tasks"));
                // Finishing this activity removes it from the back stack, so pressing back in
                // PointsActivity does not return here.
                finish();
            }
        });

        // Holds the list of large and small muscle groups.
        stepOneText = findViewById(R.id.step_one_content);
        // Html.fromHtml treats the "\n" characters as plain whitespace, so line breaks and spacing
        // come only from the p, ul and li tags. Entities such as &nbsp;, &ndash; and &hellip; are
        // decoded by the parser, so a literal ampersand in new text must be written as &amp;.
        stepOneText.setText(Html.fromHtml(
                "<p><span>ستحتاجين لأن تتعلمي التفريق بين عضلات الجسم الصغيرة و الكبيرة </span></p>\n" +
                "<p><span>قد يكون الأمر صعب في البداية فقط ولكن مع مرور الوقت والمداومة على التمارين سوف تتعرفين العضلة التي يشغلها تمرين ما بسهولة.</span></p>\n" +
                "<p><b>مجموعة العضلات الكبيرة هي : </b></p>\n" +
                "<ul>\n" +
                    "<li><span> الأرجل </span></li>\n" +
                    "<li><span>الظهر</span></li>\n" +
                    "<li><span> الصدر </span></li>\n" +
                    "<li><span> الأكتاف</span></li>\n" +
                    "<li><span>المعدة</span></li>\n" +
                    "<li><span> الخواصر</span></li>\n" +
                "</ul>\n" +
                "<p><b>مجموعة العضلات الصغيرة :</b></p>\n" +
                "<ul>\n" +
                    "<li><span> تراي</span></li>\n" +
                    "<li><span> باي</span></li>\n" +
                    "<li><span> بطات </span></li>\n" +
                    "<li><span> سواعد </span></li>\n" +
                    "<li><span> مثلثات</span></li>\n" +
                "</ul>"
        ));

        stepTwoText = findViewById(R.id.step_two_content);
        // This longer block follows the same parsing rules as the one above. The escaped double
        // quotes in the Java literal appear as ordinary quotation marks in the text and need no
        // HTML entity.
        stepTwoText.setText(Html.fromHtml(
                "<p><b>1) ما هي</b><b>النتيجة النهائية </b><span>التي تطمحين لها ؟ شكل الجسم الذي تتمنين الحصول عليه ؟ وما الأجزاء التي تريدين التركيز عليها في جسمك, فمتلا هل تفضلين بناء عضلات المؤخرة, الأرداف الصدر أم الدراعين أم كلها في نفس الوقت ؟</span></p>\n" +
                "<p><span>المرجو العلم أن النتائج تختلف من شخص لآخر حسب إستجابة التمارين و نوعها و كذلك عدد أيام التمرين و عمر الشخص والمستوى التدريبي طبعا لأن الأشخاص المبتدئين تستجيب عضلاتهم للتمارين أكتر من الأشخاص المتقدمين في التدريب .</span></p>\n" +
                "<p><b>2)</b><b>عدد </b><b><i>التمارين و عددها:</i></b></p>\n" +
                "<p><span>بما أنك جديدة بمجال تدريبات بناء العضلات و لديك نحافة ، ننصحك بأن تبدأي بممارسة نوع من التمارين يسمى بالتمارين </span><b>المركبة </b><span>&nbsp;Compound Exercises والتي تستهدف عدة عضلات في نفس الوقت، والتي هي أيضا المجموعات العضلية الكبيرة، </span></p>\n" +
                "<p><b>ملاحظة : ستجدين أمثلة كثيرة لهذا النوع من التمارين بهذا الدليل.</b></p>\n" +
                "<p><span>بعد حوالي 4 أسابيع ستكون عضلاتك قد اعتادت على هذه التمارين، لذا لتجنب توقف نموها وتحفيزها، وكذلك لتفادي الملل من ممارسة نفس التمرين مرّة بعد مرّة، يفضل</span></p>\n" +
                "<ul>\n" +
                    "<li><span> - تغيير استبدال بعض التمارين</span></li>\n" +
                    "<li><span> - أو اضافة تمارين جديدة</span></li>\n" +
                    "<li><span> - أو زيادة شدّة التدريب.</span></li>\n" +
                "</ul>\n" +
                "<p><b>3) عدد التكرارات المناسبة للتمارين</b></p>\n" +
                "<p><span>المعني بالتكرارات هو عدد المرات التي تقوم فيها بتكرر تمرين معين.</span></p>\n" +
                "<ul>\n" +
                    "<li><span>- بالإنجليزية عدد التكرارات يرمز له بمصطلح : </span><b>Reps</b></li>\n" +
                    "<li><span>- لبناء العضلات وزيادة حجمها : العدد الأنسب هو ما بين 6 - 12 تكرار،</span></li>\n" +
                "</ul>\n" +
                "<p><b>4) عدد المجموعات المناسب من كل تمرين</b></p>\n" +
                "<p><span>المعني مجموعة هي مجموعة من التكرارات المتتالية. على سبيل المثال ، يمكنك أن القول : \"لقد قمت بمجموعتين من عشرة تكرارات من تمرين الضغط .\" وهذا يعني أنك قمت بعمل عشر ضغطات متتالية على الصدر ، ثم استرحت وقمت بعشر تكرارات أخرى. </span></p>\n" +
                "<ul>\n" +
                    "<li><span>- بالإنجليزية عدد المجموعات يرمز له بمصطلح : </span><b>Sets</b></li>\n" +
                    "<li><span>- لبناء العضلات وزيادة حجمها : العدد الأنسب هو ما بين 3 - 5 مجموعات من كل تمرين</span></li>\n" +
                "</ul>\n" +
                "<p><b>6) فترة الراحة المناسبة بين المجموعات</b></p>\n" +
                "<p><span>المعني بفترة الراحة هي مدة التوقف بعد إكمال مجموعة وقبل البدء بالمجموعة الموالية</span></p>\n" +
                "<ul>\n" +
                    "<li><span>- بالإنجليزية فترة الراحة يرمز لها بمصطلح : </span><b>Rest</b></li>\n" +
                    "<li><span>- لزيادة الكتلة العضلية : فترة الراحة بين كل مجموعة لا يجب أن تتجاوز 60 ثانية</span></li>\n" +
                "</ul>\n" +
                "<p><b>5) الأوزان التي تحتاجين لحملها</b></p>\n" +
                "<p><span>يمكنك تحديد الأوزان المناسبة لك عن طريق تجربتها. </span></p>\n" +
                "<p><span>ابدئي باختيار وزن معيّن &ndash;ومنطقي- لتختبري به قدرتك على التحمل و أنهاء التحميل،</span></p>\n" +
                "<p><span>فإن وجدت أنه باستطاعتك انهاء جميع تكرارات التمرين بسهولة، فاعلمي أنك بحاجة لوزن أثقل. وأن واجهت العكس أي أنك لم تستطيعي اكمال التكرار الأخير فاعلمي أن الوزن تقيل جدا.</span></p>\n" +
                "<p><b>ملاحظة </b><span>: الهدف هنا هو أن يكون الوزن خفيفا كفاية حتى تستطيعي اكمال جميع التكرارات ولكن أيضا صعبا كفاية لجعل التكرارات الاخيرات صعبة جدا ( فذلك ما يؤدي لحدوث تمزقات على مستوى العضلات وبالتالي تحفيزها وزيادة حجمها )</span></p>\n" +
                "<p><b>خلاصة :</b><span> إن لم تستطع الوصول إلى التكرار الأخير من تمرينك، فالوزن ثقيل جدا وعليك تخفيفه. وان استطعت إكمال التكرارات، بسهولة فالوزن خفيف جدا وعليك الزيادة فيه.</span></p>\n" +
                "<p><b>7) عدد أيام التدريب اللازم كل أسبوع و مدّة جلسة التدريب الواحدة</b></p>\n" +
                "<p><span>هل يجب التدريب كل يوم؟ أم أيام محددة في الأسبوع؟ وكم مدة جلسة التدريب الواحدة &hellip; وللإجابة على هذه الأسئلة يجب أول فهم معلومة مهمة وهي كالتالي :</span></p>\n" +
                "<ul>\n" +
                    "<li><span>- ترميم العضلات وزيادة حجمها وكتلتها يحدث خلال فترة الراحة والنوم.</span></li>\n" +
                "</ul>\n" +
                "<p><span>لذا فالجواب على الأسئلة السابقة هو أنه : ليس هناك حاجة للقيام بنفس التمرين يوميا أو حتى مرتين في اليوم</span><b>, </b><span>والمقصود هنا تمرين نفس العضلات يوميا وعدم منحها أي راحة,</span></p>\n" +
                "<p><span>فيمكنك مثلا القيام بتمارين الجزء العلوي في يوم معين والقيام بتمارين الجزء السفلي في اليوم الموالي, ليس هناك أي إشكال في ذلك ما لم تعاودي تمرين العضلات نفسها التي قمت بتمرينها في اليوم السابق.</span></p>\n" +
                "<p><b>خلاصة :</b><span> تجنبي القيام بتمرين نفس العضلات لأكثر من يومين التوالي. و قومي بمنحها فترة راحة تتراوح بين 24 و 48 ساعة بين كل جلسة تدريب. فالإفراط في التداريب لن يتيح المجال الراحة والشفاء وترميم العضلات مما سيؤدي الى نتائج بطيئة أو شبه منعدمة.</span></p>\n" +
                "<p><span>هذا التطبيق يحتوي على مجموعة من التمارين لاستهداف عضلات الجزء السفلي وأخرى للجزء العلوي. </span></p>\n" +
                "<p><span>يمكنك أدائها وتقسيمها على أيام الأسبوع على شكل من الأشكال التالية حسب أهدافك :</span></p>\n" +
                "<ul>\n" +
                    "<li><span>1) تخصيص يوم لتمارين الجزء السفلي مثلا واليوم الموالي للجزء العلوي وهكذا تتركين مجالا لشفاء عضلات كل جزء.</span></li>\n" +
                    "<li><span>2) أو تقومين بتمارين كلا الجزئين بنفس اليوم و لا تقومي بأي تمارين باليوم التالي.</span></li>\n" +
                    "<li><span>3)أو ربما أن كنت تفضلين استهداف عضلات معينة فقط كعضلات المؤخرة مثلا لغرض تكبيرها فيمكنك ذلك أيضا... المهم هو الراحة في اليوم التالي فكما ذكر سابقا الأفراط في التمرين لا يساعد بل يؤدي لنتائج عكسية</span></li>\n" +
                "</ul>"
        ));

        // The two diagrams are static drawables that sit alongside the step texts in the layout.
        diagram1Image = findViewById(R.id.diagram_1);
        diagram2Image = findViewById(R.id.diagram_2);

        // With the application context, Glide ties this request to the application lifecycle
        // rather than to this activity, so the load is not paused or cancelled automatically when
        // the activity stops.
        com.bumptech.glide.Glide.with(getApplicationContext())
                .load(R.drawable.diagram_1)
                .into(diagram1Image);

        com.bumptech.glide.Glide.with(getApplicationContext())
                .load(R.drawable.diagram_2)
                .into(diagram2Image);

        // The share button sends a promotional message plus the user's referral link to any app
        // the user picks.
        LinearLayout btn_share_article = findViewById(R.id.btn_share_article);
        btn_share_article.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The message is built from two Arabic lines, a newline, and the link from
                // PreferenceStore. If the link is null, string concatenation inserts the text
                // "null".
                sendIntent.putExtra(Intent.EXTRA_TEXT, "تطبيق الوزن المثالي. الأفضل لزيادة الوزن، بناء العضلات والتخلص من النحافة\n " +
                        " يمكنك تحميل البرنامج من خلال الرابط التالي :" +
                         " \n  "+ PreferenceStore.getReferralLink(getApplicationContext()));
                // With the text/plain type, any app that accepts plain text shares can appear as a
                // target.
                sendIntent.setType("text/plain");
                // createChooser shows the picker every time, with an Arabic title, even if the
                // user has set a default app for ACTION_SEND.
                startActivity(Intent.createChooser(sendIntent, "مشاركة عبر"));
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled here. Every other menu id goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
            {
                // Closing returns to whichever screen started this one. Returning true marks the
                // tap as consumed.
                finish();
                return true;
            }
            default:
                // The superclass returns false for items it does not handle, so other listeners
                // still get a chance.
                return super.onOptionsItemSelected(item);
        }
    }
}
