/*
 * Feeds a RecyclerView with one timeline that mixes ticket history events and comments, all held
 * in `items`, and picks one of two row layouts for each entry. getItemViewType returns 0 for
 * TicketHistory entries and 1 for anything else. onCreateViewHolder maps 0 to a two-text row and 1
 * to an editor row, and onBindViewHolder casts the holder back using the same test on the item, so
 * these three methods must keep agreeing on that split. HistoryViewHolder builds a sentence with
 * bolded words from an event's category, name and payload, while CommentViewHolder shows HTML
 * comment text with its author, date and initial. Both holders use the ticket and moduleDocument
 * given to the constructor to turn user and priority ids into display text.
 */
package app.tickets.history

import android.graphics.Typeface
import android.os.Build
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.EditorBinding
import app.ui.binding.TwoTextBinding2
import com.cytatec.handoff.R
import com.cytatec.handoff.models.ticket.CommentHistory
import com.cytatec.handoff.models.ticket.HistoryEventCategory
import com.cytatec.handoff.models.ticket.HistoryEventName
import com.cytatec.handoff.models.ticket.ModuleDocument
import com.cytatec.handoff.models.ticket.Ticket
import com.cytatec.handoff.models.ticket.TicketComment
import com.cytatec.handoff.models.ticket.TicketHistory
import com.cytatec.handoff.models.ticket.fetchUsername
import com.cytatec.handoff.models.ticket.getPriorityValue
import java.util.Locale

/**
 * ticket supplies currentUserId and the username lookup, and moduleDocument supplies priority
 * labels. Either may be null, in which case the safe calls skip those lookups.
 */
internal class TicketHistoryAdapter(
  loginUserId: String,
  val ticket: Ticket?,
  val moduleDocument: ModuleDocument?
) :
  RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  /**
   * Callers fill this list directly and it is shown in list order. Nothing here sorts it or calls
   * notify methods.
   */
  val items = ArrayList<CommentHistory>()
  override fun getItemCount(): Int {
    return items.size
  }

  override fun getItemViewType(position: Int): Int {
    // Any item that is not a TicketHistory gets type 1, and bind then casts it to TicketComment. A
    // history entry gives 0 and a comment gives 1.
    return if (items[position] !is TicketHistory) 1 else 0
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    try {
      // The same TicketHistory test as getItemViewType decides the cast. Any other CommentHistory
      // subtype would throw ClassCastException here, and the catch below would handle it.
      val item: CommentHistory = items[position]
      if (item is TicketHistory) {
        (holder as HistoryViewHolder).bind(item)
      } else {
        (holder as CommentViewHolder).bind((item as TicketComment))
      }
    } catch (e: Exception) {
      // A failed bind logs and clears a history row's text. A comment row keeps whatever text the
      // recycled holder last showed.
      e.printStackTrace()
      (holder as? HistoryViewHolder)?.binding?.let {
        it.firstText.setText("")
        it.secondText.setText("")
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    // Type 0 must stay paired with HistoryViewHolder and type 1 with CommentViewHolder, because
    // onBindViewHolder casts the holders back on that assumption.
    return if (viewType == 0) {
      val binding: TwoTextBinding2 = TwoTextBinding2.bind(
        LayoutInflater.from(parent.context).inflate(R.layout.two_text_layout, parent, false)
      )
      HistoryViewHolder(binding)
    } else {
      val binding: EditorBinding = EditorBinding.bind(
        LayoutInflater.from(parent.context).inflate(R.layout.editor, parent, false)
      )
      CommentViewHolder(binding)
    }
  }

  inner class CommentViewHolder internal constructor(private val binding: EditorBinding) :
    RecyclerView.ViewHolder(
      binding.root
    ) {
    fun bind(comment: TicketComment) {
      // The two-argument Html.fromHtml with FROM_HTML_MODE_LEGACY is used from API 24 (N) up, and
      // the single-argument form below that. The Spanned result is wrapped in an Editable so the
      // editor field gets formatted text it can edit.
      binding.editorText.setText(
        Editable.Factory().newEditable(
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
            comment.commentMessage, Html.FROM_HTML_MODE_LEGACY
          ) else Html.fromHtml(
            comment.commentMessage
          )
        )
      )
      binding.labelText.setText(comment.formattedDate)
      // A null userId is looked up as the empty string. With no ticket the name stays null, and
      // the template below prints it as "null".
      val userName: String? =
        if (ticket != null) ticket.fetchUsername(comment.userId ?: "") else null
      // The commentType check ignores case, so "Media" or "MEDIA" gives "NAME file attached". Any
      // other type gives "NAME " with a trailing space.
      binding.counterText.setText(
        "$userName ${if (comment.commentType.equals("media", false)) "file attached" else ""}"
      )
      var value = ""
      // The hint shows the first character of the looked-up name, like an avatar initial. It stays
      // empty when the ticket or the name is null.
      if (ticket != null) value =
        ticket.fetchUsername(comment.userId ?: "")?.substring(0, 1) ?: ""
      binding.hintText.setText(value)
    }
  }

  /**
   * binding is public so that the catch in onBindViewHolder can clear both text views after a
   * failed bind.
   */
  inner class HistoryViewHolder internal constructor(val binding: TwoTextBinding2) :
    RecyclerView.ViewHolder(
      binding.root
    ) {
    fun bind(objNotification: TicketHistory) {
      // The builder collects the event sentence and its bold spans. A category or event name that
      // no branch matches leaves it empty, so the row shows only the date.
      val ssb = SpannableStringBuilder()
      when (objNotification.eventCategory) {
        "TICKET" -> {
          if (objNotification.eventName == "CREATED") {
            val userName: String
            // This actor rule repeats in every branch. The actor is "You" when source equals the
            // ticket's current user, and otherwise the name looked up from source. With a null
            // ticket, toString on the null result gives "null".
            if (objNotification.source == ticket?.currentUserId) {
              userName = "You"
            } else {
              userName = ticket?.let { it.fetchUsername(objNotification.source ?: "") }.toString()
            }
            ssb
              .append("$userName created ${objNotification.eventCategory?.lowercase(Locale.ROOT)}")
            val index = ssb.indexOf(
              "created"
            )
            // Example: "You created ticket" finds "created" at 4, so the bold span covers 4 to 11.
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from being bolded.
            ssb.setSpan(
              StyleSpan(Typeface.BOLD), index, index + "created".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
          } else if (objNotification.eventName == "COMPLETED") {
            val userName: String
            if (objNotification.source == ticket?.currentUserId) {
              userName = "You"
            } else {
              userName = ticket?.let { it.fetchUsername(objNotification.source ?: "") }.toString()
            }
            ssb
              .append("$userName completed ${objNotification.eventCategory?.lowercase(Locale.ROOT)}")
            val index = ssb.indexOf(
              "completed"
            )
            ssb.setSpan(
              StyleSpan(Typeface.BOLD), index, index + "completed".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
          }
        }

        "TITLE" -> {
          if (objNotification.eventName == "CHANGED") {
            val userName: String
            if (objNotification.source == ticket?.currentUserId) {
              userName = "You"
            } else {
              userName = ticket?.let { it.fetchUsername(objNotification.source ?: "") }.toString()
            }
            // Example: for title payload old "A" and new "B", the text reads "NAME changed title
            // of the ticket from A to B". Null payload fields print as "null".
            ssb.append(
              "$userName ${objNotification.eventName.lowercase(Locale.ROOT)} title of the ticket from ${objNotification.payload?.old} to ${objNotification.payload?.new}"
            )
            val index = ssb.indexOf(
              objNotification.eventName.lowercase(Locale.ROOT)
            )
            ssb.setSpan(
              StyleSpan(Typeface.BOLD), index, index + objNotification.eventName.lowercase(Locale.ROOT).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
          }
        }

        "ASSIGNEE" -> {
          if (objNotification.eventName == "CHANGED") {
            val userName: String
            if (objNotification.source == ticket?.currentUserId) {
              userName = "You"
            } else {
              userName = ticket?.let { it.fetchUsername(objNotification.source ?: "") }.toString()
            }
            // Both the old and new assignee are payload user ids, turned into names through
            // fetchUsername. With no ticket each side prints "null".
            ssb.append(
              "$userName ${objNotification.eventName.lowercase(Locale.ROOT)} ${objNotification.eventCategory?.lowercase(
                Locale.ROOT
              )} from ${ticket?.let { it.fetchUsername(objNotification.payload?.old ?: "") }} to ${ticket?.let { it.fetchUsername(objNotification.payload?.new ?: "") }}"
            )
            val index = ssb.indexOf(
              objNotification.eventName.lowercase(Locale.ROOT)
            )
            // The span ends after the lowercased event name: "changed" found at 4 gives an end of
            // 11.
            val index1 = objNotification.eventName.lowercase(Locale.ROOT).length.plus(
              index
            )
            ssb.setSpan(StyleSpan(Typeface.BOLD), index, index1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
          }
        }

        "USER_TASK" -> {
          when (objNotification.eventName) {
            "CREATED" -> {}
            "ASSIGNED" -> {
              // Here the recipient is lowercase "you" because it comes at the end of the sentence,
              // unlike the capitalised actor in the other branches.
              val userNamePaylod: String =
                if (objNotification.payload?.toUser == ticket?.currentUserId) {
                  "you"
                } else {
                  ticket?.let { it.fetchUsername(objNotification.payload?.toUser ?: "") }.toString()
                }
              val subTaskTitle = objNotification.payload?.title
              val eventName: String = objNotification.eventName.lowercase(Locale.ROOT)
              // Example: title "Review" and recipient "you" give "Sub-task  Review assigned to
              // you", with two spaces after "Sub-task".
              ssb.append("Sub-task  $subTaskTitle $eventName to $userNamePaylod")
              // The title is bolded at its first occurrence. A null title gives a null index, and
              // the span is skipped.
              var index: Int? = objNotification.payload?.title?.let {
                ssb.indexOf(
                  it
                )
              }
              var index1: Int? =
                if (index != null) objNotification.payload?.title?.length?.plus(index) else null
              if (index != null && index1 != null) {
                ssb.setSpan(StyleSpan(Typeface.BOLD), index, index1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
              }
              // The looked-up recipient name is searched for again to bold it. When the text says
              // "you" instead, indexOf returns -1, takeIf turns that into null, and no second span
              // is set.
              index = ticket?.let { it.fetchUsername(objNotification.payload?.toUser ?: "") }?.let {
                ssb.indexOf(
                  it
                )
              }?.takeIf { it >= 0 }
              index1 =
                if (index != null) ticket?.let { it.fetchUsername(objNotification.payload?.toUser ?: "") }?.length?.plus(
                  index
                ) else null
              if (index != null && index1 != null) {
                ssb.setSpan(StyleSpan(Typeface.BOLD), index, index1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
              }
            }

            "COMPLETED" -> {
              val user =
                if (objNotification.source == ticket?.currentUserId) {
                  "You"
                } else {
                  ticket?.let { it.fetchUsername(objNotification.source ?: "") }.toString()
                }
              // This sentence starts with a space, so the actor appears one character in. Title
              // and outcome print as "null" when they are missing.
              ssb.append(
                " $user ${objNotification.eventName.lowercase(Locale.ROOT)} ${objNotification.payload?.title} sub-task with outcome ${objNotification.payload?.outcome}"
              )
              var index: Int? =
                objNotification.payload?.title?.let {
                  ssb.indexOf(
                    it
                  )
                }
              var index1: Int? =
                if (index != null) objNotification.payload?.title?.length?.plus(index) else null
              if (index != null && index1 != null) {
                ssb.setSpan(StyleSpan(Typeface.BOLD), index, index1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
              }
              // The outcome is bolded at its first occurrence, which may fall inside the title if
              // the title contains the same text.
              index =
                objNotification.payload?.outcome?.let {
                  ssb.indexOf(
                    it
                  )
                }
              index1 =
                if (index != null) objNotification.payload?.outcome?.length?.plus(index) else null
              if (index != null && index1 != null) {
                ssb.setSpan(StyleSpan(Typeface.BOLD), index, index1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
              }
            }
          }
        }

        "FILE" -> {
          if (objNotification.eventName == "ADDED") {
            val userName: String
            if (objNotification.source == ticket?.currentUserId) {
              userName = "You"
            } else {
              userName = ticket?.let { it.fetchUsername(objNotification.source ?: "") }.toString()
            }
            ssb.append(
              "$userName uploaded file ${objNotification.payload?.title}"
            )
            val index = ssb.indexOf(
              "uploaded"
            )
            ssb.setSpan(
              StyleSpan(Typeface.BOLD), index, index + "uploaded".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
          }
        }

        "PRIORITY" -> {
          if (objNotification.eventName == "CHANGED") {
            val userName: String
            if (objNotification.source == ticket?.currentUserId) {
              userName = "You"
            } else {
              userName = ticket?.let { it.fetchUsername(objNotification.source ?: "") }.toString()
            }
            // Priority payload values pass through moduleDocument.getPriorityValue to get labels.
            // With no moduleDocument both sides print "null".
            ssb.append(
              "$userName ${objNotification.eventName.lowercase(Locale.ROOT)} priority from ${moduleDocument?.let {
                it.getPriorityValue(objNotification.payload?.old ?: "")
              }} to ${moduleDocument?.let { it.getPriorityValue(objNotification.payload?.new ?: "") }}"
            )
            val index = ssb.indexOf(
              objNotification.eventName.lowercase(Locale.ROOT)
            )
            val index1 = objNotification.eventName.lowercase(Locale.ROOT).length.plus(
              index
            )
            ssb.setSpan(StyleSpan(Typeface.BOLD), index, index1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
          }
        }

        "DESCRIPTION" -> {
          if (objNotification.eventName == "CHANGED") {
            val userName: String
            if (objNotification.source == ticket?.currentUserId) {
              userName = "You"
            } else {
              userName = ticket?.let { it.fetchUsername(objNotification.source ?: "") }.toString()
            }
            // Html.fromHtml parses the old and new descriptions, but the String template keeps
            // only their plain text, so no HTML formatting reaches the row.
            ssb.append(
              "$userName ${objNotification.eventName.lowercase(Locale.ROOT)} description from ${if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
                objNotification.payload?.old, Html.FROM_HTML_MODE_LEGACY
              ) else Html.fromHtml(
                objNotification.payload?.old
              )} to ${if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
                objNotification.payload?.new, Html.FROM_HTML_MODE_LEGACY
              ) else Html.fromHtml(
                objNotification.payload?.new
              )}"
            )
            val index = ssb.indexOf(
              objNotification.eventName.lowercase(Locale.ROOT)
            )
            val index1 = objNotification.eventName.lowercase(Locale.ROOT).length.plus(
              index
            )
            ssb.setSpan(StyleSpan(Typeface.BOLD), index, index1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
          }
        }

        "DUE_DATE" -> {
          if (objNotification.eventName == "SET") {
            val user =
              if (objNotification.source == ticket?.currentUserId) {
                "You"
              } else {
                ticket?.let { it.fetchUsername(objNotification.source ?: "") }.toString()
              }
            // Example: "You set Due date to X", where X is payload.new exactly as stored, with no
            // date formatting here.
            ssb.append(
              "$user ${
                objNotification.eventName.lowercase(Locale.ROOT)
              } Due date to ${objNotification.payload?.new}"
            )
            val index = ssb.indexOf(
              objNotification.eventName.lowercase(Locale.ROOT)
            )
            val index1 = objNotification.eventName.lowercase(Locale.ROOT).length.plus(
              index
            )
            ssb.setSpan(StyleSpan(Typeface.BOLD), index, index1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
          } else if (objNotification.eventName == "CHANGED") {
            val user =
              if (objNotification.source == ticket?.currentUserId) {
                "You"
              } else {
                ticket?.let { it.fetchUsername(objNotification.source ?: "") }.toString()
              }
            ssb.append(
              "$user ${objNotification.eventName.lowercase(Locale.ROOT)} Due date from ${objNotification.payload?.old} to ${objNotification.payload?.new}"
            )
            val index = ssb.indexOf(
              objNotification.eventName.lowercase(Locale.ROOT)
            )
            val index1 = objNotification.eventName.lowercase(Locale.ROOT).length.plus(
              index
            )
            ssb.setSpan(StyleSpan(Typeface.BOLD), index, index1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
          }
        }

        "STATUS" -> {
          // Both labels come from the enums' type field, joined by two spaces. valueOf throws
          // IllegalArgumentException for a name with no enum constant, and onBindViewHolder's
          // catch then clears the row.
          ssb.append(
            "${HistoryEventCategory.valueOf(objNotification.eventCategory!!).type}  ${
              HistoryEventName.valueOf(
                objNotification.eventName
              ).type
            }"
          )
          // Bolds the category label at its first occurrence. The non-null assertions hold because
          // this branch is only reached when eventCategory equals "STATUS".
          var index: Int? = ssb.indexOf(
            HistoryEventCategory.valueOf(objNotification.eventCategory!!).type
          )
          var index1: Int? = index!!.plus(
            HistoryEventCategory.valueOf(
              objNotification.eventCategory!!
            ).type.length
          )
          ssb.setSpan(StyleSpan(Typeface.BOLD), index, index1!!, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
          // Status event names other than CHANGED and SET keep only the two-label header.
          when (objNotification.eventName) {
            "CHANGED" -> {
              // A null status name prints as "null". The old status is followed directly by its
              // closing quote.
              ssb.append(" from \"" + objNotification.payload?.oldStatusName?.uppercase(Locale.ROOT) + "\" to \"" + objNotification.payload?.newStatusName?.uppercase(
                Locale.ROOT
              ) + "\"")
              // the new status is located only after the full text has been appended
              index =
                objNotification.payload?.newStatusName?.uppercase(Locale.ROOT)?.let {
                  ssb.indexOf(
                    it
                  )
                }
              index1 = if (index != null) objNotification.payload?.newStatusName?.uppercase(
                Locale.ROOT
              )?.length?.plus(index) else null
              if (index != null && index1 != null) {
                ssb.setSpan(StyleSpan(Typeface.BOLD), index, index1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
              }
            }

            "SET" -> {
              // Example: header "H  N" becomes "H  N  to \"DONE\"", and DONE is then bolded.
              ssb.append("  to \"" + objNotification.payload?.newStatusName?.uppercase(Locale.ROOT) + "\"")
              index =
                objNotification.payload?.newStatusName?.uppercase(Locale.ROOT)?.let {
                  ssb.indexOf(
                    it
                  )
                }
              index1 = if (index != null) objNotification.payload?.newStatusName?.uppercase(
                Locale.ROOT
              )?.length?.plus(index) else null
              if (index != null && index1 != null) {
                ssb.setSpan(StyleSpan(Typeface.BOLD), index, index1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
              }
            }
          }
        }
      }
      // LinkMovementMethod makes any clickable spans in the sentence respond to taps.
      binding.firstText.setText(ssb)
      binding.firstText.setMovementMethod(LinkMovementMethod.getInstance())
      // The second line always shows the event's preformatted date, even when the first line is
      // left empty.
      binding.secondText.setText(objNotification.formattedDate)
    }
  }
}
