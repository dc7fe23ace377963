/*
 * Subclasses the JPush common service without adding or overriding anything.
 */
package com.galmetec.practicalExamination.android.common;

import cn.jpush.android.service.JCommonService;

public class UserService extends JCommonService {
}
