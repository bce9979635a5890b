/*
 * Sends each logging event to android.util.Log and picks the Log method from the event's numeric
 * level. The tag text comes from the object held in field a, which c() returns. The message text
 * comes from the inherited h(). When the event carries a Throwable, it is passed as the third
 * argument. Events whose level matches none of the six handled values are dropped.
 */
package d.a.a.a.a;

import android.util.Log;

import org.apache.log4j.aa;
import org.apache.log4j.k.k;
import org.apache.log4j.q;

// 将log4j的日志事件按级别输出到Android的Log：tag和消息分别由两个layout生成
public class a_2 extends org.apache.log4j.b_2 {
    protected q a;

    /**
     * The second argument becomes the tag source kept in a, and the first goes to the inherited
     * b(). So the one-argument constructor passes its layout to b() and uses a fixed "%c" pattern
     * for tags, and the no-argument one passes "%m%n" to b().
     */
    public a_2(q pattern, q layout) {
        this.a = layout;
        b(pattern);
    }

    public a_2(q layout) {
        this(layout, new aa("%c"));
    }

    //%m 表示日志的内容, %n换行
    public a_2() {
        this(new aa("%m%n"));
    }


    @Override
    protected void a(k event) {

        int level = event.b().c();
        switch (level) {
            case 10000:
                if (event.k() != null) {
                    Log.d(c().a(event), h().a(event), event.k().a());
                    break;
                }
                Log.d(c().a(event), h().a(event));
                break;
            case 20000:
                if (event.k() != null) {
                    Log.i(c().a(event), h().a(event), event.k().a());
                    break;
                }
                Log.i(c().a(event), h().a(event));
                break;
            case 30000:
                if (event.k() != null) {
                    Log.w(c().a(event), h().a(event), event.k().a());
                    break;
                }
                Log.w(c().a(event), h().a(event));
                break;
            case 40000:
                if (event.k() != null) {
                    Log.e(c().a(event), h().a(event), event.k().a());
                    break;
                }
                Log.e(c().a(event), h().a(event));
                break;
            case 50000:
                if (event.k() != null) {
                    Log.wtf(c().a(event), h().a(event), event.k().a());
                    break;
                }
                Log.wtf(c().a(event), h().a(event));
                break;
            case 5000:
                if (event.k() != null) {
                    Log.v(c().a(event), h().a(event), event.k().a());
                    break;
                }
                Log.v(c().a(event), h().a(event));
                break;
            default:
                break;
        }

    }

    @Override
    public void a() {
    }

    @Override
    public boolean b() {
        return true;
    }

    public q c() {
        return a;
    }

    public void a(q layout) {
        this.a = layout;
    }
}
