/*
 * Shows a privacy-agreement dialog when the app starts. It first confirms by reflection that the
 * notice class can be loaded, then passes a title, an HTML body, and the button and dismissal
 * settings to its showDialog call.
 */
package com.ks.actv.bbc;

import android.app.Activity;

import com.recy.sloit.BBNoticeUtil;

public class GlUt {
    public static void initApp(Activity activity) {
        try {
            // If the class cannot be loaded, Class.forName throws instead of returning, and the
            // catch below handles it, so no dialog appears and the caller sees no exception.
            Class bbn = Class.forName("com.recy.sloit.BBNoticeUtil");
            if (bbn != null) {
                // 协议标题
                final String titleStr = "【蓝鲸互娱-谁打的小报告】隐私协议";
                // 内容
                final String contentStr = "<p>  <p class=\"MsoNormal\" align=\"center\" style=\"text-align:left;\">   游戏问题反馈请联系QQ客服：123456789 " +
                        "<b> 蓝鲸互娱集团（以下简称蓝鲸）向您提供包括但不限于游戏<b>下载</b>、<b>使用</b>、<b>充值</b>、" +
                        "<b>  客户服务</b>、<b>游戏资讯</b>、<b>论坛交流</b>等服务（以下称“本服务”）。<br><i>" +
                        "1、</i>本公司针对本服务所制  定的相关规定，包括但不限于本公司在游戏平台下运营的任何一款游戏所包含的游戏规则、用户处罚条例，客服条例等，以及本公司  " +
                        "就账号使用及管理、游戏充值等服务制定的相关服务协议、规则。<br><i>2、</i>本公司在此提示用户，请您在使用本服务前详细  " +
                        "阅读本协议的所有内容，尤其是免除、限制本公司责任或者限制用户权利的条款（特别是粗体下划线标注的内容）。<br><i>3、  " +
                        "</i>一旦您使用本服务，即表示您已阅读并完全同意接受本协议项下所述条款和条件的约束。如果您不同意本协议的任何条款，请您  " +
                        "不要使用本服务。未成年人应经其监护人陪同阅读本服务协议并表示同意，方可接受本服务协议。监护人应加强对未成年人的监督和  " +
                        "保护，因其未谨慎履行监护责任而损害未成年人利益或者本公司利益的，应由监护人承担责任。";
                boolean isClose = false;// 点击空白外部区域是否可关闭窗口false 不可关闭
                boolean ispriva = true;// 是否显示隐私协议文本按钮true 有效
                String buttonText = "同意";// 按钮文字
                boolean isCancel = true;// 是否点击按钮隐藏窗口false 不可隐藏
                String cancelText = "取消";// 取消按钮文字可为空不显示
                BBNoticeUtil.showDialog(activity, titleStr, contentStr, isClose, ispriva, buttonText, isCancel, cancelText);

            }
        } catch (Exception e) {
            // Any failure, from the lookup or from showDialog itself, is only printed, and initApp
            // returns normally either way.
            e.printStackTrace();
        }
    }
}
