/*
 * The app's receiver of the push service's broadcasts: the binding result is kept in "log_text"
 * for the next start, and a tapped push notification opens that message's detail screen.
 */
package house.bandao.cn.receiver;

import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushMessageReceiver;

import house.bandao.cn.activity.Sec_Main_PushDetail_Activity;

/**
 * 百度推送消息接收
 *
 */
public class BaiduPushMessageReceiver extends PushMessageReceiver {

    /**
     * 绑定结果: 保存到log_text, 下次启动时读入logStringCache
     */
    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId,
                       String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid=" + appid + " userId=" + userId
                + " channelId=" + channelId + " requestId=" + requestId;
        BaiduPushUtils.setLogText(context, responseString);
    }

    /**
     * 点击通知: 打开推送详情
     */
    @Override
    public void onNotificationClicked(Context context, String title, String description, String customContentString) {
        Intent intent = new Intent(context, Sec_Main_PushDetail_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("pushTitle", title);
        intent.putExtra("pushSummary", description);
        context.startActivity(intent);
    }
}
