/*
 * Binds the reading screen's views to a ReadActivity's fields and sends taps on nine controls to
 * its single onClick, through ButterKnife's helpers. The constructor finds each view by id under
 * the source view and writes typed references into the activity. It also keeps each tapped view in
 * a field of its own so the listener can be removed later. unbind() clears the activity's fields,
 * detaches each listener, then lets BaseActivity_ViewBinding release its own bindings. Compared
 * with LogcalReadActivity_ViewBinding, it also binds an author text, an image, a contents label
 * and a checkbox, and its page view is the glreader PageView.
 */
package com.nf.freenovel.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmetor.glreader.PageView;
import com.nf.freenovel.R;
import com.nf.freenovel.utils.util.BaseActivity_ViewBinding;

public class ReadActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * The bound activity. unbind() sets it to null, and that null is how a second call is caught.
     */
    private ReadActivity                target;
    /**
     * Each of these views has a click listener, and the fields exist so unbind() can detach them.
     * Only two of the nine also back activity fields.
     */
    private View                        tvBtmNightView;
    private View                        readTvSortView;
    private View                        tvToolbarView;
    private View                        tvToolbarShareView;
    private View                        tvBtmMuluView;
    private View                        tvBtmSettingView;
    private View                        tvBtmCommentView;
    private View                        tvWordJianView;
    private View                        tvWordJiaView;

    public ReadActivity_ViewBinding(ReadActivity target) {
        // Searches from the window's decor view, so setContentView must already have run;
        // otherwise the first required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    public ReadActivity_ViewBinding(final ReadActivity target, View source) {
        // The base class binds first and, in unbind(), is released last.
        super(target, source);

        this.target         = target;

        // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the id
        // is missing or the view has another class. A missing view therefore stops binding here
        // instead of leaving a null field.
        target.chapterCountTv = Utils.findRequiredViewAsType(source, R.id.tv_item_chapter_name, "field 'chapterCountTv'", TextView.class);
        target.authorTv     = Utils.findRequiredViewAsType(source, R.id.authorTv, "field 'authorTv'", TextView.class);
        target.readIv       = Utils.findRequiredViewAsType(source, R.id.read_iv, "field 'readIv'", ImageView.class);
        target.llToolbar    = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", RelativeLayout.class);
        target.llMulu       = Utils.findRequiredViewAsType(source, R.id.ll_mulu, "field 'llMulu'", LinearLayout.class);
        target.muluTv       = Utils.findRequiredViewAsType(source, R.id.muluTv, "field 'muluTv'", TextView.class);
        target.llBtm        = Utils.findRequiredViewAsType(source, R.id.ll_btm, "field 'llBtm'", LinearLayout.class);
        // Found once as a plain View, so the same object both fills the typed field through
        // castView and receives the listener.
        tvBtmNightView      = Utils.findRequiredView(source, R.id.tv_btm_night, "field 'tvBtmNight' and method 'onClick'");
        target.tvBtmNight   = Utils.castView(tvBtmNightView, R.id.tv_btm_night, "field 'tvBtmNight'", TextView.class);
        // The debouncing listener ignores a tap that arrives while an earlier one is still
        // pending, then calls doClick. All nine controls forward to target.onClick, which has to
        // branch on the view's id.
        tvBtmNightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llSetting    = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
        target.tvWordSize   = Utils.findRequiredViewAsType(source, R.id.tv_word_size, "field 'tvWordSize'", TextView.class);
        target.rgFanye      = Utils.findRequiredViewAsType(source, R.id.rg_fanye, "field 'rgFanye'", RadioGroup.class);
        target.rbFangZhen   = Utils.findRequiredViewAsType(source, R.id.rb_fangzhen, "field 'rbFangZhen'", RadioButton.class);
        target.rbFuGai      = Utils.findRequiredViewAsType(source, R.id.rb_fugai, "field 'rbFuGai'", RadioButton.class);
        target.rbWu         = Utils.findRequiredViewAsType(source, R.id.rb_wu, "field 'rbWu'", RadioButton.class);
        target.rvBg         = Utils.findRequiredViewAsType(source, R.id.rv_bg, "field 'rvBg'", RecyclerView.class);
        readTvSortView      = Utils.findRequiredView(source, R.id.read_tv_sort, "field 'mSortTv' and method 'onClick'");
        target.mSortTv      = Utils.castView(readTvSortView, R.id.read_tv_sort, "field 'mSortTv'", TextView.class);
        readTvSortView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.recyclerView    = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.drawerLayout    = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
        target.llDrawerLayout  = Utils.findRequiredViewAsType(source, R.id.ll_drawerLayout, "field 'llDrawerLayout'", LinearLayout.class);
        // The view with id pageview must be the glreader PageView here. A layout holding another
        // class makes castView fail with the quoted field name.
        target.pageView        = Utils.findRequiredViewAsType(source, R.id.pageview, "field 'pageView'", PageView.class);
        target.addBookShelfCb  = Utils.findRequiredViewAsType(source, R.id.read_addBookShlf, "field 'addBookShelfCb'", CheckBox.class);

        // The remaining seven controls get listeners only and have no activity field.
        tvToolbarView       = Utils.findRequiredView(source, R.id.tv_toolbar, "method 'onClick'");
        tvToolbarView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        tvToolbarShareView  = Utils.findRequiredView(source, R.id.tv_toolbar_share, "method 'onClick'");
        tvToolbarShareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        tvBtmMuluView       = Utils.findRequiredView(source, R.id.tv_btm_mulu, "method 'onClick'");
        tvBtmMuluView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        tvBtmSettingView    = Utils.findRequiredView(source, R.id.tv_btm_setting, "method 'onClick'");
        tvBtmSettingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        tvBtmCommentView    = Utils.findRequiredView(source, R.id.tv_btm_comment, "method 'onClick'");
        tvBtmCommentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        tvWordJianView      = Utils.findRequiredView(source, R.id.tv_word_jian, "method 'onClick'");
        tvWordJianView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        tvWordJiaView       = Utils.findRequiredView(source, R.id.tv_word_jia, "method 'onClick'");
        tvWordJiaView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    @Override
    public void unbind() {

        // Copied to a local so the field can be cleared at once; a later call then finds null and
        // throws.
        ReadActivity target = this.target;
        if (target == null)
        {

            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target         = null;


        // Dropping these references lets the views be freed with the layout even if the activity
        // object lives on.
        target.chapterCountTv       = null;
        target.authorTv             = null;
        target.readIv               = null;
        target.llToolbar            = null;
        target.llMulu               = null;
        target.muluTv               = null;
        target.llBtm                = null;
        target.tvBtmNight           = null;
        target.llSetting            = null;
        target.tvWordSize           = null;
        target.rgFanye              = null;
        target.rbFangZhen           = null;
        target.rbFuGai              = null;
        target.rbWu                 = null;
        target.rvBg                 = null;
        target.mSortTv              = null;
        target.recyclerView         = null;
        target.drawerLayout         = null;
        target.llDrawerLayout       = null;
        target.pageView             = null;
        target.addBookShelfCb       = null;

        // Each anonymous listener captures target, so clearing it removes a reference from these
        // views back to the activity.
        tvBtmNightView.setOnClickListener(null);
        tvBtmNightView      = null;

        readTvSortView.setOnClickListener(null);
        readTvSortView      = null;
        tvToolbarView.setOnClickListener(null);
        tvToolbarView       = null;
        tvToolbarShareView.setOnClickListener(null);
        tvToolbarShareView  = null;
        tvBtmMuluView.setOnClickListener(null);
        tvBtmMuluView       = null;
        tvBtmSettingView.setOnClickListener(null);
        tvBtmSettingView    = null;
        tvBtmCommentView.setOnClickListener(null);
        tvBtmCommentView    = null;
        tvWordJianView.setOnClickListener(null);
        tvWordJianView      = null;
        tvWordJiaView.setOnClickListener(null);
        tvWordJiaView       = null;
        // Runs last, after this class's own references are gone.
        super.unbind();
    }
}
