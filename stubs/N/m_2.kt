// Stand-in for Guava's immediate futures: one already done with null.
package N

import q4.v_2

object m_2 {
    @JvmField val y: v_2 = v_2().apply { complete(null) }
}
