package com.e.library;

/**
 * 库内EventBus事件标记，EBaseFragment以它订阅，保证注册时至少有一个订阅方法
 */
public class E {
}
