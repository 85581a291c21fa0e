/*
 * Hosts MyFragment in a bare AppCompatActivity after storing a login, checks that the header shows
 * the login nickname, then taps the header and takes the started intent, which must target
 * PersonInformActivity. It then writes new values to the SPUtils keys nickName and PERSONSIGN and
 * delivers RESULT_OK, after which the fragment must show them in tx_name and tx_content.
 */
package com.nf.freenovel.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.nf.freenovel.R;
import com.nf.freenovel.bean.LoginBean;
import com.nf.freenovel.fragment.MyFragment;
import com.nf.freenovel.utils.util.MySp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的 tab header: a real login opens 个人信息 for a result, and the name and signature it stored
 * show when it returns. (MyFragment's own refresh from the server needs the backend stand-in.)
 */
@RunWith(RobolectricTestRunner.class)
public class PersonInformFromMyTabTest {

    @Test
    public void theHeaderOpensTheProfileAndShowsWhatItStored() {
        MySp.setUser(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                "{\"status\":0,\"data\":\"token\",\"user\":{\"id\":\"u1\",\"nickname\":\"登录名\"}}", LoginBean.class));
        SPUtils.getInstance().put("PERSONSIGN", "旧签名");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MyFragment fragment = new MyFragment();
        // commitNow attaches the fragment under the content view at once, so its views can be
        // found right after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(getMainLooper()).idle();
        // No SPUtils nickName is set in this test, so the header shows the login bean's nickname.
        assertEquals("登录名", ((TextView) host.findViewById(R.id.tx_name)).getText().toString());

        host.findViewById(R.id.my_ConstraintLayout).performClick();
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(PersonInformActivity.class.getName(), started.intent.getComponent().getClassName());

        // Written before the result arrives, so only the fragment's handling of that result can
        // put them on screen.
        SPUtils.getInstance().put("nickName", "新名字");
        SPUtils.getInstance().put("PERSONSIGN", "新签名");
        // Delivered against the same start intent, which routes the result back to the fragment
        // that started it.
        shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        assertEquals("新名字", ((TextView) host.findViewById(R.id.tx_name)).getText().toString());
        assertEquals("新签名", ((TextView) host.findViewById(R.id.tx_content)).getText().toString());
    }
}
