/*
 * Hosts a preference screen built from app_preferences in the settings container and adds an Up
 * arrow when an action bar exists. The nested fragment wires five preferences by key. The consent
 * checkbox revokes consent and restarts at PolicyActivity. The others open InviteActivity, the
 * store listing, TermsOfUse_Activity, or a contact dialog. The dialog offers email through
 * ACTION_SENDTO and a page link from getFacebookPageUrl, which prefers an app URI when a given
 * package is installed and otherwise falls back to a web URL.
 */
package com.galsato.weightgainhalva;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import app.weight.PreferenceStore;

public class SettingsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        // Replacing with a new fragment on each onCreate means a recreated activity swaps in a
        // fresh fragment, not the one the fragment manager restored.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.settings, new SettingsFragment())
                .commit();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
        }

    }

    public static class SettingsFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.app_preferences, rootKey);
            // findPreference returns null for a key missing from the XML, so each key used here
            // must exist in app_preferences or the next call throws.
            CheckBoxPreference consentPreference = findPreference("prefSyncGDPR");
            // Set on every build of the screen, so the box always shows checked when settings
            // open, whatever value was saved before.
            consentPreference.setChecked(true);
            consentPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // This runs for any change, to checked or unchecked, and always revokes
                    // consent. Returning true lets the new value be stored.
                    Log.d("MyApp", "Pref " + preference.getKey() + " changed to " + newValue.toString());

                    PreferenceStore.setConsentState(requireContext(),"DoesNotAgree");
                    // Closes this activity and those below it in the task with the same affinity.
                    // PolicyActivity then starts alone and, reading DoesNotAgree, shows the
                    // consent layout.
                    androidx.core.app.ActivityCompat.finishAffinity(requireActivity());
                    startActivity(new Intent(requireContext(), PolicyActivity.class));
                    requireActivity().finish();
                return true;
                }
            });

            Preference tell_friends_pref = findPreference("tell_friends");
            tell_friends_pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    startActivity(new Intent(requireActivity(), InviteActivity.class));
                    return true;
                }
            });
            Preference rate_app = findPreference("rate_app");
            rate_app.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.gplay_url))));
                    return true;
                }
            });
            Preference privacy_policy = findPreference("Privacy_Policy");
            privacy_policy.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    startActivity(new Intent(requireActivity(), TermsOfUse_Activity.class));
                    return true;
                }
            });
            Preference contact_app = findPreference("pref_contact");
            contact_app.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // custom dialog
                    final Dialog dialog = new Dialog(requireActivity());
                    // A window feature must be requested before setContentView, so this order
                    // cannot be swapped.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_contact);
                    CardView contact_card = dialog.findViewById(R.id.contact_card);
                    // Turning off corner-overlap prevention stops the card adding inner padding to
                    // keep content clear of its rounded corners.
                    contact_card.setPreventCornerOverlap(false);
                    // A transparent window background lets only the card's rounded shape show
                    // instead of the default dialog frame.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    TextView btn_email = (TextView) dialog.findViewById(R.id.btn_email);
                    TextView btn_fb = (TextView) dialog.findViewById(R.id.btn_fb);

                    ImageView btn_close2 = (ImageView) dialog.findViewById(R.id.btn_close2);
                    btn_close2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    btn_email.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                            // A bare "mailto:" limits matching to email handlers, while the
                            // address goes in EXTRA_EMAIL. The resolveActivity check means a tap
                            // does nothing when no handler exists.
                            emailIntent.setData(Uri.parse("mailto:"));
                            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.tv_email)});
                            if (emailIntent.resolveActivity(requireActivity().getPackageManager()) != null) {
                                startActivity(emailIntent);
                            }
                        }
                    });
                    btn_fb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
                            String facebookUrl = getFacebookPageUrl();
                            facebookIntent.setData(Uri.parse(facebookUrl));
                            startActivity(facebookIntent);
                        }
                    });
                    dialog.show();
                    return true;
                }
            });
        }
        public String getFacebookPageUrl() {
            String FACEBOOK_URL = getString(R.string.tv_fb_page_url);
            String FACEBOOK_PAGE_ID = getString(R.string.tv_fb_page_id);
            PackageManager packageManager = requireActivity().getPackageManager();
            try {
                int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
                return "fb://page/" + FACEBOOK_PAGE_ID;
            } catch (PackageManager.NameNotFoundException e) {
                return FACEBOOK_URL; //normal web url
            }
        }

        }
    }
