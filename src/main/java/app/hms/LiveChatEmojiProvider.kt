package app.hms

import co.thor.irjez.R
import com.vanniktech.emoji.EmojiManager
import com.vanniktech.emoji.EmojiProvider
import com.vanniktech.emoji.emoji.Emoji
import com.vanniktech.emoji.emoji.EmojiCategory

/**
 * The emojis the live chat's emoji panel offers (the emoji library needs a provider installed before
 * its panel opens): a few reactions a class uses, drawn as plain marks.
 */
object LiveChatEmojiProvider : EmojiProvider {

    private val reactions = object : EmojiCategory {
        override fun getEmojis(): Array<Emoji> = arrayOf(
            Emoji(0x1F600, arrayOf("grinning"), R.drawable.ic_new_hand_raise_yellow, false),
            Emoji(0x1F44D, arrayOf("thumbsup"), R.drawable.ic_liveclass_hand_raise, false),
            Emoji(0x1F44F, arrayOf("clap"), R.drawable.ic_new_hand_raise_student_1, false),
            Emoji(0x2764, arrayOf("heart"), R.drawable.ic_new_hand_raise_cancel, false),
            Emoji(0x2705, arrayOf("white_check_mark"), R.drawable.ic_tick_liveclass_people, false)
        )

        override fun getIcon(): Int = R.drawable.ic_liveclass_emoji_keyboard

        override fun getCategoryName(): Int = R.string.live_chat_reactions
    }

    /**
     * One category: the reactions above.
     */
    override fun getCategories(): Array<EmojiCategory> = arrayOf(reactions)

    /**
     * Keeps EmojiManager.install to one call, although every live class screen calls install().
     */
    private var installed = false

    /** Installs this provider once per process. */
    @JvmStatic
    fun install() {
        // Every activity creation calls install(), so all calls after the first return here.
        if (installed) return
        EmojiManager.install(this)
        installed = true
    }
}
