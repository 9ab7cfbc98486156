/*
 * Single no-argument callback; having one method, a lambda can implement it.
 */
package net.privolix.project.my_interface;

public interface ReceiveInterFace {
    void callBack();//定义了一个需要实现类重写的抽象方法
}
