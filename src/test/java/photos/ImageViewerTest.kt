package photos

import android.view.View
import app.callbacks3.ProjectProgressFragment
import app.ui.binding.DetailRowBinding
import app.ui.binding.LoadingListBinding
import com.cytatec.handoff2.screens.commons.DisplayImageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppHost
import start.AppHost.until
import start.StandInServerRule

/** The image viewer as the progress tab opens it: a log's photo, tapped, shows full screen from its local file. */
@RunWith(RobolectricTestRunner::class)
class ImageViewerTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun progressLogPhotoOpensInTheViewer() {
        val project = AppHost.signedIn()
        val photo = S3Test.updateWithPhoto(project)
        val page = project.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<ProjectProgressFragment>().single()
        val list = (page.binding as LoadingListBinding).recyclerView
        val row = until { list.takeIf { page.mAdapter.itemCount == 3 }?.findViewHolderForAdapterPosition(2)?.itemView }
        DetailRowBinding.bind(row).iconImage.performClick()

        val viewer = AppHost.next(project) as DisplayImageActivity
        // The photo is still on the device: the viewer loads the file, with the image cache in use.
        assertEquals(photo.path, viewer.imageUrl)
        assertFalse(viewer.imageCacheDisabled)
        until { viewer.binding.imageView.takeIf { it.drawable != null && viewer.binding.frameLayout.visibility == View.GONE } }
        // Its first button shows the photo in the zoomable view, loaded the same way.
        viewer.binding.primaryButton.performClick()
        until { viewer.binding.zoomageView.drawable }
    }
}
