/*
 * Inflates the profile information tab and looks up a row layout, a text and an icon for each of
 * seven contacts, plus a no-information text. Unlike the other inflating bindings here, it builds
 * an empty instance and fills its public, non-final fields one by one inside inflate. The fields
 * stay null until inflate has run and can be reassigned afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.peltebex.imyanmarmarket.R;

/** The profile's information tab (fragment_profile_information): seven contact rows. */
public final class ProfileInfoBinding {
  /**
   * Set only in inflate; an instance made with the implicit no-argument constructor has all
   * twenty-three fields null.
   */
  public View root;
  public AppCompatTextView tvNoInformation;
  public LinearLayout llPhoneNumberProfileInformation;
  public AppCompatTextView tvPhoneNumberProfileInformation;
  public AppCompatImageView ivPhoneNumberProfileInformation;
  public LinearLayout llAddressProfileInformation;
  public AppCompatTextView tvAddressProfileInformation;
  public AppCompatImageView ivAddressProfileInformation;
  public LinearLayout llFacebookProfileInformation;
  public AppCompatTextView tvFacebookProfileInformation;
  public AppCompatImageView ivFacebookProfileInformation;
  public LinearLayout llTiktokProfileInformation;
  public AppCompatTextView tvTiktokProfileInformation;
  public AppCompatImageView ivTiktokProfileInformation;
  public LinearLayout llTelegramProfileInformation;
  public AppCompatTextView tvTelegramProfileInformation;
  public AppCompatImageView ivTelegramProfileInformation;
  public LinearLayout llViberProfileInformation;
  public AppCompatTextView tvViberProfileInformation;
  public AppCompatImageView ivViberProfileInformation;
  public LinearLayout llWebProfileInformation;
  public AppCompatTextView tvWebProfileInformation;
  public AppCompatImageView ivWebProfileInformation;

  /**
   * Returns the inflated layout root, or null on an instance not built by inflate.
   */
  public View getRoot() {
    return root;
  }

  public static ProfileInfoBinding inflate(LayoutInflater inflater) {
    // Starts empty; each assignment below fills one field, three per contact in the same
    // phone-to-web order as the field list.
    ProfileInfoBinding b = new ProfileInfoBinding();
    // Inflated with no parent and attach false, so root is the layout's own root view, unattached
    // and without parent layout params; the caller adds it to its container.
    View root = inflater.inflate(R.layout.fragment_profile_information, null, false);
    b.root = root;
    // A missing id leaves the matching field null; nothing here checks.
    b.tvNoInformation = root.findViewById(R.id.tv_no_information);
    // Field names say PhoneNumber while the ids say phone; fields and ids are paired by these
    // assignments, not by name.
    b.llPhoneNumberProfileInformation = root.findViewById(R.id.ll_phone_profile_information);
    b.tvPhoneNumberProfileInformation = root.findViewById(R.id.tv_phone_profile_information);
    b.ivPhoneNumberProfileInformation = root.findViewById(R.id.iv_phone_profile_information);
    b.llAddressProfileInformation = root.findViewById(R.id.ll_address_profile_information);
    b.tvAddressProfileInformation = root.findViewById(R.id.tv_address_profile_information);
    b.ivAddressProfileInformation = root.findViewById(R.id.iv_address_profile_information);
    b.llFacebookProfileInformation = root.findViewById(R.id.ll_facebook_profile_information);
    b.tvFacebookProfileInformation = root.findViewById(R.id.tv_facebook_profile_information);
    b.ivFacebookProfileInformation = root.findViewById(R.id.iv_facebook_profile_information);
    b.llTiktokProfileInformation = root.findViewById(R.id.ll_tiktok_profile_information);
    b.tvTiktokProfileInformation = root.findViewById(R.id.tv_tiktok_profile_information);
    b.ivTiktokProfileInformation = root.findViewById(R.id.iv_tiktok_profile_information);
    b.llTelegramProfileInformation = root.findViewById(R.id.ll_telegram_profile_information);
    b.tvTelegramProfileInformation = root.findViewById(R.id.tv_telegram_profile_information);
    b.ivTelegramProfileInformation = root.findViewById(R.id.iv_telegram_profile_information);
    b.llViberProfileInformation = root.findViewById(R.id.ll_viber_profile_information);
    b.tvViberProfileInformation = root.findViewById(R.id.tv_viber_profile_information);
    b.ivViberProfileInformation = root.findViewById(R.id.iv_viber_profile_information);
    b.llWebProfileInformation = root.findViewById(R.id.ll_web_profile_information);
    b.tvWebProfileInformation = root.findViewById(R.id.tv_web_profile_information);
    b.ivWebProfileInformation = root.findViewById(R.id.iv_web_profile_information);
    return b;
  }
}
