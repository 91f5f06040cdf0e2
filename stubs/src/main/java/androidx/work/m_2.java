// Stand-in for androidx.work's Result.retry(): run the work again after a backoff.
package androidx.work;

public final class m_2 extends o_2 {
}
