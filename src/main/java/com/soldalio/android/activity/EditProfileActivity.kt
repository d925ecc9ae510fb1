/*
 * Loads the signed-in user's profile from the server into editable fields and sends the edited
 * name, nick and presentation back. onCreate fetches the profile asynchronously, keeps it in
 * userBean and saves it through CurrentProfileUtil. onClick, wired to the toolbar save action,
 * builds a new UserBean from the fields and sends it with the loaded uid. On a successful update,
 * the returned data is saved again and handed back to the caller as a User extra with RESULT_OK,
 * and then the screen closes. Load errors show a dialog that closes the screen; update errors show
 * a snackbar and leave it open.
 */
package com.soldalio.android.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar
import com.soldalio.android.R
import com.soldalio.android.model.bean.User
import com.soldalio.android.util.CurrentProfileUtil
import com.soldalio.android.webclient.builder.Client
import com.soldalio.android.webclient.resource.ProfileResource

import kotlinx.android.synthetic.main.activity_edit_profile.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import lantavan.core.bean.output.v200.ResponseBeanOutput
import lantavan.core.bean.v200.UserBean

class EditProfileActivity : AppCompatActivity(), View.OnClickListener {

    companion object {
        /**
         * Intent extra key under which the caller reads the updated User when the result is
         * RESULT_OK.
         */
        const val updateProfileArg: String = "updated-profile"
    }

    // Current user profile metadata
    lateinit var userBean: UserBean

    /**
     * Created once in onCreate and reused by onClick, so both the load and the update go through
     * the same authenticated service.
     */
    lateinit var service: ProfileResource
    lateinit var profileUtil: CurrentProfileUtil


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profile)

        toolbar_title.text = getString(R.string.edit_profile_title)
        toolbar_action.text = getString(R.string.edit_profile_save)
        toolbar_action.setOnClickListener(this)

        profileUtil = CurrentProfileUtil(applicationContext)
        service = Client.createAuthenticatedService(ProfileResource::class.java)
        service.profile.enqueue(object: Callback<ResponseBeanOutput<UserBean>> {
            override fun onResponse(call: Call<ResponseBeanOutput<UserBean>>?, response: Response<ResponseBeanOutput<UserBean>>?) {
                // A null response, a null body or a body flagged isError all count as failure, and
                // the dialog then ends the activity instead of leaving the fields empty.
                if (response == null || response.body() == null || response.body()!!.isError) {
                    showErrorDialog()
                } else {
                    // Assigning userBean here is what lets onClick send an update, since it needs
                    // userBean.uid.
                    userBean = response.body()?.data!!
                    nameText.setText(response.body()?.data?.name)
                    nickText.setText(response.body()?.data?.nick)
                    emailText.setText(response.body()?.data?.email)
                    presentationText.setText(response.body()?.data?.uidDesc)

                    profileUtil.saveCurrentUser(userBean)
                }
            }

            override fun onFailure(call: Call<ResponseBeanOutput<UserBean>>?, t: Throwable?) {
                showErrorDialog()
            }
        })
    }

    override fun onClick(v: View?) {
        // Nothing is sent until the profile has loaded, because its id is needed below.
        if (!::userBean.isInitialized) return
        // Only name, nick and uidDesc are set on the outgoing bean; the email field's text is not
        // read here.
        val updatedUser = UserBean()
        updatedUser.name = nameText.text.toString()
        updatedUser.nick = nickText.text.toString()
        updatedUser.uidDesc = presentationText.text.toString()

        service.updateProfile(updatedUser, userBean.uid.toString()).enqueue(object: Callback<ResponseBeanOutput<UserBean>> {
            override fun onResponse(call: Call<ResponseBeanOutput<UserBean>>, response: Response<ResponseBeanOutput<UserBean>>) {
                // When the body is null its message is null too, so showErrorSnackbar falls back
                // to the generic error string.
                if (response.body() == null || response.body()?.isError!!) {
                    showErrorSnackbar(response.body()?.message)
                } else {
                    // Saves the server's returned copy rather than the locally built bean, so the
                    // stored profile matches what the server accepted.
                    profileUtil.saveCurrentUser(response.body()!!.data)

                    val intent = Intent()
                    intent.putExtra(updateProfileArg, User(response.body()!!.data))
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }

            override fun onFailure(call: Call<ResponseBeanOutput<UserBean>>, t: Throwable) {
                showErrorSnackbar()
            }
        })
    }

    fun showErrorSnackbar(msg: String? = null) {
        val mainView = findViewById<LinearLayout>(R.id.parentLayout)
        // A null or absent message falls back to the generic update error.
        val message = msg ?: getString(R.string.update_profile_generic_error)
        val snackbar = Snackbar.make(mainView, message, Snackbar.LENGTH_LONG)
        val sbTextView = snackbar.view.findViewById(R.id.snackbar_text) as TextView
        // Both the text view and the snackbar container are painted gray, so the message
        // background matches the whole bar.
        sbTextView.setBackgroundColor(ContextCompat.getColor(App.getContext(), R.color.gray))
        (snackbar.view as ViewGroup).setBackgroundColor(ContextCompat.getColor(App.getContext(), R.color.gray))
        snackbar.show()
    }

    fun showErrorDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        // The OK button closes the activity as well as the dialog.
        builder.setMessage(getString(R.string.update_profile_generic_error))
                .setPositiveButton(R.string.ok, DialogInterface.OnClickListener { dialog, id ->
                    finish()
                })
        val alertDialog: AlertDialog = builder.create()
        alertDialog.show()
    }
}
