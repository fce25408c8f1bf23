/*
 * Runs a points-based store screen where the user spends an in-app point balance held by
 * PreferenceStore to unlock three content sections and an ad-removal feature. onCreate inflates
 * the layout, looks up views through findViews and shows the balance and the remove-ads state. It
 * also wires a bottom navigation bar that switches among three panels by toggling their
 * visibility. onResume refreshes the balance and each section's label through updatePrices, so the
 * text reflects purchases made in dialogs or on other screens. Each section tap either opens its
 * content when already bought or builds a buy dialog whose buy button checks the balance against
 * the price, deducts it, stores the purchased flag and updates the visible balance.
 */
package com.galsato.weightgainhalva;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.weight.PreferenceStore;

/**
 * Every view field below is null until onCreate runs, and the click handlers and onResume all
 * depend on onCreate having filled them first.
 */
public class StoreActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Shows exactly one of the three panels per menu item by setting the other two to GONE;
     * returning true marks the tapped item as selected, while an unknown id returns false and
     * leaves the panels as they were.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {

            switch (item.getItemId()){
                case R.id.nav_content:
                    removeAdsLayout.setVisibility(View.GONE);
                    purchaseContentLayout.setVisibility(View.VISIBLE);
                    otherSectionLayout.setVisibility(View.GONE);
                    return true;
                case R.id.nav_remove_ads:
                    removeAdsLayout.setVisibility(View.VISIBLE);
                    purchaseContentLayout.setVisibility(View.GONE);
                    otherSectionLayout.setVisibility(View.GONE);
                    return true;
                case R.id.nav_other:
                    removeAdsLayout.setVisibility(View.GONE);
                    purchaseContentLayout.setVisibility(View.GONE);
                    otherSectionLayout.setVisibility(View.VISIBLE);
                    return true;
            }
            return false;
        }
    };

    /**
     * Holds the most recently built buy dialog; every buy handler overwrites it, and the close and
     * buy listeners read this field at click time rather than a local copy.
     */
    private Dialog dialog;
    /**
     * Shows the current point balance; set in onCreate and rewritten in onResume and after each
     * successful purchase.
     */
    private TextView pointsCountText ;

    /**
     * The three panels switched by the bottom navigation; they are assigned in onCreate after the
     * listener is attached, so they stay null until then.
     */
    private LinearLayout removeAdsLayout;
    private LinearLayout purchaseContentLayout;
    private LinearLayout otherSectionLayout;
    /**
     * Status line for ad removal; its text becomes the activated message after a purchase here or
     * at startup when the feature is already bought.
     */
    private TextView removeAdsStateText;
    /**
     * Card offering ad removal, hidden once the feature is bought.
     */
    private CardView removeAdsCard;
    private TextView removeAdsPriceText;

    //Section Btns
    private TextView toolsTricksSectionText;
    private TextView dietSectionText;
    private TextView muscleBuildSectionText;

    /**
     * Looks up the three section labels and the remove-ads price label and card; it must run
     * before updatePrices and before onCreate checks the remove-ads state, since both dereference
     * these fields.
     */
    private void findViews(){
        muscleBuildSectionText = findViewById(R.id.tv_Muscle_Build_Section);
        dietSectionText= findViewById(R.id.tv_Diet_Section);
        toolsTricksSectionText = findViewById(R.id.tv_Tricks_Tools_Section);

        removeAdsPriceText = findViewById(R.id.tv_remove_ads_price_tag);

        removeAdsCard = findViewById(R.id.remove_ads_cardview);
    }

    /**
     * For each of the three sections, shows the purchased text when its flag is set, otherwise the
     * section's price formatted into its buy string; for example a stored price of 50 is passed as
     * the argument "50" to tv_buy_muscle_price. Called from onResume, so labels change after
     * returning from a content screen opened by a purchase.
     */
    private void updatePrices(){
        if (PreferenceStore.getPurchaseStateMuscleBuildSection(this)){
            muscleBuildSectionText.setText(R.string.tv_purchased);
        }
        else{
            muscleBuildSectionText.setText(getString(R.string.tv_buy_muscle_price,String.valueOf(PreferenceStore.getMuscleGuidePriceTag(getApplicationContext()))));
        }

        if (PreferenceStore.getPurchaseStateDietSection(this)){
            dietSectionText.setText(R.string.tv_purchased);
        }
        else{
            dietSectionText.setText(getString(R.string.tv_buy_diet_price,String.valueOf(PreferenceStore.getDietGuidePriceTag(getApplicationContext()))));
        }

        if (PreferenceStore.getPurchaseStateTricksToolsSection(this)){
            toolsTricksSectionText.setText(R.string.tv_purchased);
        }
        else{
            toolsTricksSectionText.setText(getString(R.string.tv_buy_tools_price,String.valueOf(PreferenceStore.getTricksToolsGuidePriceTag(getApplicationContext()))));
        }

        // The remove-ads price is shown as the bare number, without a format string, whether or
        // not the feature is bought.
        removeAdsPriceText.setText(String.valueOf(PreferenceStore.getRemoveAdsFeaturePriceTag(getApplicationContext())));

    }

    /**
     * Opens the address in app_web_url with ACTION_VIEW, letting the system pick the app that
     * handles it; the View argument is not used.
     */
    public void onClick_Get_Full_Version(View view){
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(getResources().getString(R.string.app_web_url))));
    }

    /**
     * When ad removal is not yet bought, builds and shows its buy dialog; otherwise it only shows
     * a toast saying the feature is already active.
     */
    public void onClick_Remove_Ads_Main(View view) {

        if(!PreferenceStore.getPurchaseStateRemoveAdsFeature(getApplicationContext())){
            // Custom Dialog
            dialog = new Dialog(this);
            // The no-title feature has to be requested before setContentView, or the window
            // throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_buy_remove_ads);
            CardView cardView = dialog.findViewById(R.id.buy_card);
            // Disables the extra inner padding CardView may add to keep content clear of its
            // rounded corners.
            cardView.setPreventCornerOverlap(false);

            // A transparent window background lets only the card's own shape show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView buyBtn;
            buyBtn = dialog.findViewById(R.id.btn_buy);
            ImageView closeBtn = dialog.findViewById(R.id.btn_close2);

            TextView productName = dialog.findViewById(R.id.product_name);
            TextView disclaimerText = dialog.findViewById(R.id.remove_ads_warning);
            TextView priceTag = dialog.findViewById(R.id.remove_ads_price_tag);
            // The same remove-ads price fills both the price tag and the disclaimer text.
            priceTag.setText(getString(R.string.tv_buy_remove_ads_price,String.valueOf(PreferenceStore.getRemoveAdsFeaturePriceTag(getApplicationContext()))));
            productName.setText(R.string.tv_buy_remove_ads_feature);
            disclaimerText.setText(getString(R.string.tv_buy_remove_ads_disclaimer,String.valueOf(PreferenceStore.getRemoveAdsFeaturePriceTag(getApplicationContext()))));

            // Closing only dismisses whatever dialog the shared field holds; no points or flags
            // change.
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            buyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Purchase rule: allowed only when the balance is at least the price, so an
                    // exact balance passes. With 120 points and a price of 100 the balance becomes
                    // 20; with 80 points nothing is deducted, the insufficient-credit toast
                    // appears and the dialog stays open.
                    if ((PreferenceStore.getTotalPoints(getApplicationContext())
                            >= PreferenceStore.getRemoveAdsFeaturePriceTag(getApplicationContext()))){
                        // The price is deducted by adding its negative, recorded under the
                        // activation label; the flag is stored next, and the balance shown is
                        // re-read from the store rather than computed here.
                        PreferenceStore.addPoints(getApplicationContext(),-PreferenceStore.getRemoveAdsFeaturePriceTag(getApplicationContext()),getString(R.string.tv_remove_ads_activation));
                        PreferenceStore.setPurchaseStateRemoveAdsFeature(getApplicationContext(),true);
                        pointsCountText.setText(String.valueOf(PreferenceStore.getTotalPoints(StoreActivity.this)));
                        removeAdsStateText.setText(getString(R.string.tv_remove_ads_feature_activated));
                        removeAdsCard.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), R.string.tv_feature_activated,Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                    }else {
                        Toast.makeText(getApplicationContext(), R.string.tv_insufficient_credit,Toast.LENGTH_LONG).show();
                    }
                }
            });
            dialog.show();
        }
        else {
            Toast.makeText(getApplicationContext(), R.string.tv_remove_ads_activated_msg,Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Performs the same ACTION_VIEW launch of app_web_url as onClick_Get_Full_Version.
     */
    public void onClick_visit_site_store(View view){
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(getResources().getString(R.string.app_web_url))));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);

        View decorView = getWindow().getDecorView();
        // Make the screen layout LTR on RTL languages
        decorView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        // set up the AppBar
        setSupportActionBar(findViewById(R.id.app_toolbar));

        // getSupportActionBar returns the toolbar only after setSupportActionBar above; the title
        // is hidden because a separate TextView shows it, and the up arrow is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // findViews must run here, before the remove-ads check below reads removeAdsCard.
        findViews();

        TextView activityTitle = findViewById(R.id.activity_title);
        activityTitle.setText(R.string.StoreActivity_Title);

        // Passing the same value as flags and mask turns full-screen mode on, hiding the status
        // bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        pointsCountText = findViewById(R.id.tv_points_count);
        pointsCountText.setText(String.valueOf(PreferenceStore.getTotalPoints(StoreActivity.this)));
        LinearLayout pointsCountButton = findViewById(R.id.fl_points_count_lyt);

        // Tapping the balance opens PointsActivity with check_item set to nav_tasks and finishes
        // this activity, so going back from there does not return to the store.
        pointsCountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), PointsActivity.class).putExtra("check_item","nav_tasks"));
                StoreActivity.this.finish();
            }
        });

        BottomNavigationView navigationView = findViewById(R.id.navigation);
        // The panel fields this listener uses are assigned a few lines below, before the user can
        // tap an item.
        navigationView.setOnNavigationItemSelectedListener(navigationListener);

        // Marks the remove-ads tab as checked at start; only the menu state changes here, so the
        // panels keep the visibility given by the layout.
        navigationView.getMenu().findItem(R.id.nav_remove_ads).setChecked(true);

        removeAdsLayout = findViewById(R.id.see_remove_ads);
        purchaseContentLayout = findViewById(R.id.see_purchase_content);
        otherSectionLayout = findViewById(R.id.see_other);

        removeAdsStateText = findViewById(R.id.remove_ads_feature_state);

        // At startup an already bought feature shows the activated text and hides the card,
        // matching what a purchase in the dialog does.
        if(PreferenceStore.getPurchaseStateRemoveAdsFeature(StoreActivity.this)){
            removeAdsStateText.setText(getString(R.string.tv_remove_ads_feature_activated));
            removeAdsCard.setVisibility(View.GONE);
        }
        else {
            removeAdsStateText.setText(R.string.tv_remove_Ads_not_activated);
        }

    }

    /**
     * The up arrow enabled in onCreate arrives as android.R.id.home and just finishes this screen;
     * any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Refreshes prices and balance each time the screen returns to the foreground, relying on
     * onCreate having assigned the views these calls use.
     */
    @Override
    protected void onResume() {
        updatePrices();
        pointsCountText.setText(String.valueOf(PreferenceStore.getTotalPoints(StoreActivity.this)));
        super.onResume();
    }

    //Clicks Region
    public void onclick_section_Muscle_Gain_Store(View view){

        // Muscle section: if not bought, shows its buy dialog; once bought, a tap opens
        // MuscleGuideActivity directly.
        if( ! PreferenceStore.getPurchaseStateMuscleBuildSection(StoreActivity.this)) {
            // Custom Dialog
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_buy_muscle_build);
            CardView cardView = dialog.findViewById(R.id.buy_card);
            cardView.setPreventCornerOverlap(false);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView priceTag = dialog.findViewById(R.id.tv_buy_muscle_price);
            priceTag.setText(getString(R.string.tv_buy_muscle_price,String.valueOf(PreferenceStore.getMuscleGuidePriceTag(getApplicationContext()))));
            TextView disclaimerText = dialog.findViewById(R.id.tv_buy_muscle_disclaimer);
            disclaimerText.setText(getString(R.string.tv_buy_muscle_disclaimer,String.valueOf(PreferenceStore.getMuscleGuidePriceTag(getApplicationContext()))));

            TextView buyBtn;
            buyBtn = dialog.findViewById(R.id.btn_buy);
            ImageView closeBtn = dialog.findViewById(R.id.btn_close2);

            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            buyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same balance rule as ad removal; on success it deducts the price under the
                    // content-download label, stores the section as bought, opens
                    // MuscleGuideActivity and then dismisses the dialog. When the user comes back,
                    // onResume turns the section label into the purchased text.
                    if ((PreferenceStore.getTotalPoints(getApplicationContext())
                            >= PreferenceStore.getMuscleGuidePriceTag(getApplicationContext()))){
                        PreferenceStore.addPoints(getApplicationContext(),-PreferenceStore.getMuscleGuidePriceTag(getApplicationContext()),getString(R.string.tv_content_download));
                        PreferenceStore.setPurchaseStateMuscleBuildSection(getApplicationContext(),true);
                        pointsCountText.setText(String.valueOf(PreferenceStore.getTotalPoints(StoreActivity.this)));
                        Toast.makeText(getApplicationContext(), getString(R.string.tv_download_success),Toast.LENGTH_LONG).show();
                        startActivity(new Intent(getApplicationContext(), MuscleGuideActivity.class));
                        dialog.dismiss();
                    }else {
                        Toast.makeText(getApplicationContext(), getString(R.string.tv_insufficient_credit),Toast.LENGTH_LONG).show();
                    }
                }
            });
            dialog.show();
        }
        else{
            startActivity(new Intent(getApplicationContext(), MuscleGuideActivity.class));
        }
    }

    /**
     * Diet section, following the muscle flow with its own layout, price and purchase flag, and
     * opening DietActivity.
     */
    public void onclick_section_diet_Store(View view){
        if( ! PreferenceStore.getPurchaseStateDietSection(StoreActivity.this)) {
            // Custom Dialog
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_buy_diet);
            CardView cardView = dialog.findViewById(R.id.buy_card);
            cardView.setPreventCornerOverlap(false);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView priceTag = dialog.findViewById(R.id.buy_diet_price_tag);
            priceTag.setText(getString(R.string.tv_buy_diet_price,String.valueOf(PreferenceStore.getDietGuidePriceTag(getApplicationContext()))));
            TextView disclaimerText = dialog.findViewById(R.id.tv_buy_diet_disclaimer);
            disclaimerText.setText(getString(R.string.tv_buy_diet_disclaimer,String.valueOf(PreferenceStore.getDietGuidePriceTag(getApplicationContext()))));

            TextView buyBtn;
            buyBtn = dialog.findViewById(R.id.btn_buy);
            ImageView closeBtn = dialog.findViewById(R.id.btn_close2);

            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            buyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A balance equal to the diet price is enough; for example 60 points against a
                    // price of 60 leaves 0 after the deduction.
                    if ((PreferenceStore.getTotalPoints(getApplicationContext())
                            >= PreferenceStore.getDietGuidePriceTag(getApplicationContext()))){
                        PreferenceStore.addPoints(getApplicationContext(),-PreferenceStore.getDietGuidePriceTag(getApplicationContext()),getString(R.string.tv_content_download));
                        PreferenceStore.setPurchaseStateDietSection(getApplicationContext(),true);
                        pointsCountText.setText(String.valueOf(PreferenceStore.getTotalPoints(StoreActivity.this)));
                        Toast.makeText(getApplicationContext(), getString(R.string.tv_download_success),Toast.LENGTH_LONG).show();
                        startActivity(new Intent(getApplicationContext(), DietActivity.class));
                        dialog.dismiss();
                    }else {
                        Toast.makeText(getApplicationContext(), getString(R.string.tv_insufficient_credit),Toast.LENGTH_LONG).show();
                    }
                }
            });
            dialog.show();
        }
        else{
            startActivity(new Intent(getApplicationContext(), DietActivity.class));
        }
    }

    /**
     * Tools and tricks section, same flow, opening ToolsTricksActivity once bought.
     */
    public void onclick_section_tools_tricks_Store(View view){
        if( ! PreferenceStore.getPurchaseStateTricksToolsSection(StoreActivity.this)) {
            // Custom Dialog
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_buy_tools_tricks);
            CardView cardView = dialog.findViewById(R.id.buy_card);
            cardView.setPreventCornerOverlap(false);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView priceTag = dialog.findViewById(R.id.tv_buy_tools_price);
            priceTag.setText(getString(R.string.tv_buy_tools_price,String.valueOf(PreferenceStore.getTricksToolsGuidePriceTag(getApplicationContext()))));
            TextView disclaimerText = dialog.findViewById(R.id.tv_buy_tools_disclaimer);
            disclaimerText.setText(getString(R.string.tv_buy_tools_disclaimer,String.valueOf(PreferenceStore.getTricksToolsGuidePriceTag(getApplicationContext()))));

            TextView buyBtn;
            buyBtn = dialog.findViewById(R.id.btn_buy);
            ImageView closeBtn = dialog.findViewById(R.id.btn_close2);

            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            buyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deducts, stores the flag and opens ToolsTricksActivity only when the balance
                    // covers the price; otherwise the dialog stays up with the insufficient-credit
                    // toast.
                    if ((PreferenceStore.getTotalPoints(getApplicationContext())
                            >= PreferenceStore.getTricksToolsGuidePriceTag(getApplicationContext()))){
                        PreferenceStore.addPoints(getApplicationContext(),-PreferenceStore.getTricksToolsGuidePriceTag(getApplicationContext()),getString(R.string.tv_content_download));
                        PreferenceStore.setPurchaseStateTricksToolsSection(getApplicationContext(),true);
                        pointsCountText.setText(String.valueOf(PreferenceStore.getTotalPoints(StoreActivity.this)));
                        Toast.makeText(getApplicationContext(), getString(R.string.tv_download_success),Toast.LENGTH_LONG).show();
                        startActivity(new Intent(getApplicationContext(), ToolsTricksActivity.class));
                        dialog.dismiss();
                    }else {
                        Toast.makeText(getApplicationContext(), getString(R.string.tv_insufficient_credit),Toast.LENGTH_LONG).show();
                    }
                }
            });
            dialog.show();
        }
        else{
            startActivity(new Intent(getApplicationContext(), ToolsTricksActivity.class));
        }
    }


}
