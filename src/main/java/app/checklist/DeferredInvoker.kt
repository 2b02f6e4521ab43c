/*
 * Runs one fragment action later as a no-argument function, with kind choosing the action. The
 * first and second values are cast to that action's inputs: posting a checklist comment, deleting
 * a request attachment or uploading a ticket file.
 */
package app.checklist

import app.base.BaseFragment
import app.ticket.details.TicketDetailsFragment
import app.ticketrequest.NewRequestFragment
import java.io.File

/**
 * kind 0 submits a comment, 1 deletes an attachment and any other value uploads a file. A mismatch
 * between owner, first or second and the chosen branch fails with ClassCastException.
 */
class DeferredInvoker(val owner: BaseFragment<*>,val first: Any,val second: Any,val kind:Int) : Function0<Unit?> {
    override fun invoke(): Unit? {
        when(kind){

            0->{
                val viewModel =owner as ChecklistDetailFragment
               return  submitComment(viewModel,first as String,second as ArrayList<String>)




            }

            1->{
                val viewModel = owner as NewRequestFragment
               return deleteAttachment(viewModel,first as MutableMap<String, Any>,second as Function1<Map<String, Any?>, Unit>)
            }

            else -> {
                val viewModel = owner as TicketDetailsFragment
                return uploadFile(viewModel,first as File,second as Pair<*, *>)

            }

        }

    }


    companion object{

        /**
         * The activity id comes from the fragment's "ACTIVITY_ID" argument, and is "" when the
         * arguments or that key are missing.
         */
        private fun submitComment(viewModel: ChecklistDetailFragment,comment:String,images:ArrayList<String>){

          viewModel.viewModel.onCommentSubmit(
              viewModel.arguments?.getString("ACTIVITY_ID") ?: "",
              comment,
              images
          )
        }



        /**
         * Once deleteFile calls back, action receives a one-entry map whose "delete" key holds the
         * same attachment map.
         */
        private fun deleteAttachment(viewModel: NewRequestFragment, attachment: MutableMap<String, Any>, action: Function1<Map<String, Any?>, Unit>){
            viewModel.viewModel.deleteFile(
                attachment
            ) { action.invoke(mapOf("delete" to attachment)) }
        }



        /**
         * Only the pair's second value is used, cast to String; its first value is ignored.
         */
        private fun uploadFile(viewModel: TicketDetailsFragment,file:File,result: Pair<*, *>){
           viewModel.uploadFile(
                file,
                result.second as String
            )
        }
    }

}
