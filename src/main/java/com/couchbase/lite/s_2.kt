// The ticket details screen's name for its attachment menu listener (R8's name for it).
package com.couchbase.lite

typealias s_2 = AttachmentMenuHandler
