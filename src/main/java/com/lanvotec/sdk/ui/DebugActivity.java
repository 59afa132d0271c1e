/*
 * Builds a test screen whose buttons drive the static LanvotecApplication API: banner, rewarded,
 * interstitial and open ads, two offerwall types, app review, a purchase and a purchase query,
 * login, logout and a mediation debugger, plus a GDPR consent dialog shown through ATSDK. All
 * wiring happens once in onCreate, and each listener reports its outcome through a toast, a log
 * line tagged with TAG, or the txtMsg text view. The only state the activity keeps is the banner
 * toggle flag. After a rewarded or interstitial ad, the callbacks read the shared
 * LanvotecApplication.impDataStr string and show it in txtMsg when it is set.
 */
package com.lanvotec.sdk.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.core.api.ATGDPRAuthCallback;
import com.anythink.core.api.ATSDK;
import com.lanvotec.sdk.LanvotecApplication;
import com.lanvotec.sdk.LoginResult;
import com.lanvotec.sdk.OkApplication;
import com.lanvotec.sdk.Order;
import com.lanvotec.sdk.R;
import com.lanvotec.sdk.utils.ThreadUtils;
import com.lanvotec.sdk.utils.ToastUtils;

public class DebugActivity extends AppCompatActivity {
    private static String TAG = "DebugActivity";

    /**
     * Tracks whether the banner button last created a banner, so one button alternates between
     * creating and clearing it; it starts false, so the first click creates.
     */
    private boolean isShow = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        Button btnBanner = (Button) findViewById(R.id.banner);
        btnBanner.setEnabled(true);
        btnBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On odd clicks, level events "1" and then "F1" are entered before the banner is
                // created. On even clicks, they are passed in the reverse order, "F1" before "1",
                // and then the banner is cleared.
                if(isShow == false){
                    isShow = true;
                    LanvotecApplication.LevelEvent("1",LanvotecApplication.EventValue.ENTER);
                    LanvotecApplication.LevelEvent("F1",LanvotecApplication.EventValue.ENTER);
                    LanvotecApplication.CreateBanner(320,50,false,100,-50);
                }else {
                    isShow = false;
                    LanvotecApplication.LevelEvent("F1",LanvotecApplication.EventValue.PASS);
                    LanvotecApplication.LevelEvent("1",LanvotecApplication.EventValue.PASS);
                    LanvotecApplication.ClearBanner();
                }
            }
        });

        Button btnReward = (Button) findViewById(R.id.login);
        btnReward.setEnabled(true);
        btnReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a rewarded video tied to this activity. When onReward fires, a toast
                // appears, and if impDataStr is non-null, the text update is posted through
                // ThreadUtils.runInUIThread so the view is touched on the UI thread whatever
                // thread delivered the reward.
                LanvotecApplication.ShowRewardVideoAd(DebugActivity.this, new LanvotecApplication.OnRewardListener() {

                    @Override
                    public void onReward(double amount) {
                        Toast.makeText(getApplicationContext(),"发放奖励",Toast.LENGTH_LONG).show();
                        if(LanvotecApplication.impDataStr != null){
                            ThreadUtils.runInUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((TextView)findViewById(R.id.txtMsg)).setText(LanvotecApplication.impDataStr);
                                }
                            });
                        }
                    }
                });
            }

        });

        Button btnInter = (Button) findViewById(R.id.login2);
        btnInter.setEnabled(true);
        btnInter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows an interstitial; when it closes, a toast appears and txtMsg receives
                // impDataStr only if that string is non-null, otherwise the view keeps its old
                // text.
                LanvotecApplication.ShowInterstitialAd(DebugActivity.this, new LanvotecApplication.OnInterstitialListener() {
                    @Override
                    public void onClosed() {
                        Toast.makeText(getApplicationContext(),"插屏广告关闭",Toast.LENGTH_LONG).show();
                        if(LanvotecApplication.impDataStr != null){
                            ((TextView)findViewById(R.id.txtMsg)).setText(LanvotecApplication.impDataStr);
                        }
                    }
                });
            }
        });

        Button btnOpenAd = (Button) findViewById(R.id.openad);
        btnOpenAd.setEnabled(true);
        btnOpenAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LanvotecApplication.ShowOpenAd(DebugActivity.this);
            }
        });
        Button offerwallButton = (Button) findViewById(R.id.offerwallironsource);
        offerwallButton.setEnabled(true);
        offerwallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Credits are queried only after the offerwall closes: onClosed calls GetOfferwall
                // for the same IRONSOURCE type, and the credited amount is appended to the toast
                // text, e.g. 25 credits shows the prefix followed by "25".
                LanvotecApplication.ShowOfferwall(LanvotecApplication.OfferwallType.IRONSOURCE, new LanvotecApplication.OnOfferwallCallback() {
                    @Override
                    public void onClosed() {
                        Toast.makeText(getApplicationContext(),"IRONSOURCE积分墙关闭",Toast.LENGTH_LONG).show();
                        LanvotecApplication.GetOfferwall(LanvotecApplication.OfferwallType.IRONSOURCE,new LanvotecApplication.OnGetOfferwallCallback(){
                            @Override
                            public void onCredited(int credits) {
                                Toast.makeText(getApplicationContext(),"IRONSOURCE发放积分墙奖励" + String.valueOf(credits),Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                });
            }
        });

        Button offerwalltapjoyButton = (Button) findViewById(R.id.offerwalltapjoy);
        offerwalltapjoyButton.setEnabled(true);
        offerwalltapjoyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same close-then-query chain as the IRONSOURCE button, but for the TAPJOY type,
                // with messages shown through ToastUtils.showToast instead of Toast.makeText.
                LanvotecApplication.ShowOfferwall(LanvotecApplication.OfferwallType.TAPJOY, new LanvotecApplication.OnOfferwallCallback() {
                    @Override
                    public void onClosed() {
                        ToastUtils.showToast("TAPJOY积分墙关闭");
                        LanvotecApplication.GetOfferwall(LanvotecApplication.OfferwallType.TAPJOY,new LanvotecApplication.OnGetOfferwallCallback(){
                            @Override
                            public void onCredited(int credits) {
                                ToastUtils.showToast("TAPJOY发放积分墙奖励" + String.valueOf(credits));
                            }
                        });
                    }
                });
            }
        });

        Button reviewButton = (Button) findViewById(R.id.ggreview);
        reviewButton.setEnabled(true);
        reviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LanvotecApplication.GGAppReview();
            }
        });

        Button googlepayButton = (Button) findViewById(R.id.googlepay);
        googlepayButton.setEnabled(true);
        googlepayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //首先创建支付单：
                Order inOrder = new Order();
                // Every order field is fixed sample data except devOrderCode, which is regenerated
                // on each click so no two purchase attempts share a game order code.
                inOrder.productId = "com.and.zombieblast.beginnersbundle";//商品编号
                inOrder.user = "abc";//上报玩家的账号等信息
                inOrder.devParams = "a=1&b=2";//客户的自定义参数
                inOrder.serverName = "s1";//上报玩家的服务器信息
                inOrder.devOrderCode = LanvotecApplication.getRandomIdByUUId();//游戏内订单(跟我们回调的一致)
                //调用支付请求 在回调中获取平台内的订单编号进行上报等操作
                LanvotecApplication.Pay(inOrder, new LanvotecApplication.PayCallback(){

                    @Override
                    public void onPayed(String devOrderCode,String productId) {
                        // devOrderCode is the game's own code from the order above; productId is
                        // the product that was bought.
                        Log.d(TAG,devOrderCode + productId);
                        // Delivery is confirmed to the tester only in this callback; the toast
                        // shows both the echoed game order code and the product id.
                        ToastUtils.showToast("谷歌内购,订单发货： "+ devOrderCode + " id:"+productId);
                    }

                    @Override
                    public void onError(int errno, String errmsg) {

                        // errno and errmsg are joined with no separator, so error 3 with message
                        // "fail" logs as "3fail".
                        Log.d(TAG,errno + errmsg);
                    }});
            }
        });

        Button querybillingButton = (Button) findViewById(R.id.googleorder);
        querybillingButton.setEnabled(true);
        querybillingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the PayCallback shape for the purchase query; each onPayed it delivers is
                // toasted as a make-up delivery with its order code and product id, and errors are
                // only logged.
                LanvotecApplication.QueryAllPurchases(new LanvotecApplication.PayCallback() {
                    @Override
                    public void onPayed(String devOrderCode,String productId) {
                        Log.d(TAG,devOrderCode + productId);
                        ToastUtils.showToast("谷歌订单查询,补单发货： "+ devOrderCode + " id:"+productId);
                    }

                    @Override
                    public void onError(int errno, String errmsg) {

                        Log.d(TAG,errno + errmsg);
                    }});
            }
        });

        Button gdprButton = (Button) findViewById(R.id.gdprtest);
        gdprButton.setEnabled(true);
        gdprButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the consent dialog against the application object from OkApplication.get()
                // rather than this activity.
                ATSDK.showGdprAuth(OkApplication.get(), new ATGDPRAuthCallback(){

                    @Override
                    public void onAuthResult(int i) {
                    }

                    @Override
                    public void onPageLoadFail() {
                    }});
            }
        });

        Button debugLogin = (Button) findViewById(R.id.debuglogin);
        debugLogin.setEnabled(true);
        debugLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the SDK login flow; the callback treats result code 1 as success and logs
                // the uid, and logs the error text for any other code.
                LanvotecApplication.ShowLogin(false,new LanvotecApplication.LoginCallback() {
                    @Override
                    public void onResult(boolean bTrace, LoginResult result) {
                        if(result.code == 1){
                            //登录成功逻辑
                            Log.d(TAG," login success " + result.code + "  " + result.uid);
                        }else{
                            //登录失败逻辑
                            Log.d(TAG," login fail " + result.code + "  " + result.error);
                        }
                    } } );
            }
        });

        Button debugLogOut = (Button) findViewById(R.id.debuglogout);
        debugLogOut.setEnabled(true);
        debugLogOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //执行退出码
                LanvotecApplication.LoginOut();
            }
        });

        Button btnMed = (Button) findViewById(R.id.meddebuger);
        btnMed.setEnabled(true);
        btnMed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LanvotecApplication.max.ShowMediationDebugger();
            }
        });

        // getSupportActionBar returns null when the theme provides no action bar, so the hide call
        // is guarded.
        if(getSupportActionBar() != null){
            getSupportActionBar().hide();
        }
    }
}
