/*
 * An IconPackLoader built on empty pack data with no icons, size -1.
 */
package iconpack

import android.content.Context
import com.lorsatro.android.ixtanex.iconpack.IconPackLoader

class EmptyIconPack(context: Context) : IconPackLoader(
    IconPackData(emptyMap(), "", emptyList(), emptyList(), emptyList(), emptyList()),
    -1,
    context
)
