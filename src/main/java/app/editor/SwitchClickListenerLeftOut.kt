// Left out of the build (see README): the parts of SwitchClickListener.kt that copy library internals no public API
// offers, or SDK internals no registry serves; kept here as the first commit had them (its line numbers).
// ---- SwitchClickListener.kt lines 5-5
import android.text.method.PasswordTransformationMethod
// ---- SwitchClickListener.kt lines 12-12
import androidx.fragment.app.BackStackRecord
// ---- SwitchClickListener.kt lines 28-29
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
// ---- SwitchClickListener.kt lines 33-35
import com.facebook.internal.WebDialog
import com.facebook.login.DeviceAuthDialog
import com.facebook.login.widget.ToolTipPopup
// ---- SwitchClickListener.kt lines 81-88
            1->{MaxNativeAdView.b(outerClass as MaxNativeAd, v)}
            2->{WebDialog.c(outerClass as WebDialog, v)}
            3->{DeviceAuthDialog.i(outerClass as DeviceAuthDialog, v)}
            4->{ToolTipPopup.b(outerClass as ToolTipPopup, v)}
            5->{
                (outerClass as com.google.android.material.datepicker.q_2).g()
                throw NullPointerException()
            }
// ---- SwitchClickListener.kt lines 257-278
            9->{(outerClass as y5.d_2).apply {
                i?.apply {
                    text?.clear()
                    q()
                }
            }}
            10->{(outerClass as y5.k).u()}
            else->{(outerClass as y5.v_2).apply {
                f?.apply {
                    val txtLength = selectionEnd
                    if (f!=null && f.transformationMethod is PasswordTransformationMethod) {
                        f.setTransformationMethod(null)
                    } else {
                        f.setTransformationMethod(PasswordTransformationMethod.getInstance())
                    }
                    if (txtLength>=0)
                    {
                        f.setSelection(txtLength)
                    }
                    q()
                }
            }}
