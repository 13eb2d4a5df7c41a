/*
 * Wires PersonActivity's back arrow and loads the support contacts from
 * UserService.get_retrieveList. When the response is successful, it shows the first two QQ numbers
 * in tv_qq2. The constructor casts its argument to PersonActivity, and onSuccess writes into that
 * activity's bound view.
 */
package com.peltavio.xxy.login.forget_pwd;

import android.app.Activity;

import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.login.forget_pwd.bean.ForgetPwdBean;
import com.peltavio.xxy.net.api.UserService;
import com.peltavio.xxy.net.req.UserReq;

import java.util.ArrayList;
import java.util.List;

public class PersonPresenter extends BasePresenter {
    PersonActivity mContext;

    /**
     * Holds the contacts from the last response that passed every check in getUserList.
     */
    private List<ForgetPwdBean.Contact> qqNumber = new ArrayList<>();


    public PersonPresenter(Activity context) {
        super(context);
        mContext = (PersonActivity) context;
    }

    @Override
    public void setOnListener() {
    /**
     * 返回登录页面
     */
        mContext.iv_back.setOnClickListener(v -> mContext.finish());
    }

    @Override
    public void setAdapter() {

    }

    /**
     * Goes through UserReq's schedulers transformer. Results and failures arrive in the
     * BaseObserver below and are never returned to the caller.
     */
    public void getUserList() {
        UserReq.getInstance().getService(UserService.class).get_retrieveList()
                .compose(UserReq.getInstance().applySchedulers(
                new BaseObserver<CheckVerifyCodeBean<List<ForgetPwdBean>>>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean<List<ForgetPwdBean>> bean) {
                        // The status is compared as the string "200". A different code leaves the
                        // list and the text unchanged.
                        if (bean.getStatus().equals("200")) {
                            List<ForgetPwdBean> data = bean.getData();
                            // 第三项的首个子项里带有客服 QQ 列表
                            if (data != null && data.size() >= 3) {
                                // Each link in the path data[2].child[0].contact is checked for
                                // null or emptiness first. A shorter or partial response is then
                                // skipped without throwing.
                                if (data.get(2).getChild() != null && !data.get(2).getChild().isEmpty()
                                        && data.get(2).getChild().get(0) != null
                                        && data.get(2).getChild().get(0).getContact() != null) {
                                    // Clearing before addAll keeps repeated calls from piling up
                                    // earlier contacts.
                                    qqNumber.clear();
                                    qqNumber.addAll(data.get(2).getChild().get(0).getContact());
                                    // Text is set only when there are at least two contacts. For
                                    // example, contacts with qq "A", "B" and "C" show "A & B". A
                                    // single contact leaves the text as it was.
                                    if (qqNumber.size() >= 2) {
                                        mContext.tv_qq2.setText(qqNumber.get(0).getQq() + " & " + qqNumber.get(1).getQq());
                                    }
                                }
                            }
                        }
                    }

                    // Failures are swallowed, so tv_qq2 keeps whatever it showed before.
                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                }));
    }
}
