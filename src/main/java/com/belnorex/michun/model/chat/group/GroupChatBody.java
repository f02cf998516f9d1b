/*
 * Marker type with no members, implemented by group-chat payload classes such as GroupChatGiftDo.
 */
package com.belnorex.michun.model.chat.group;

public interface GroupChatBody {
}
