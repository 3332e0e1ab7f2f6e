/*
 * Empty JCommonService subclass; all behavior comes from its JPush parent.
 */
package com.drararen.base;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService{
}
