/*
 * Marks one caption as selected in the role talk sentence list by rebuilding one boolean flag per
 * caption and handing the flags to the adapter.
 */
package com.galveren.ienglish.speech.activity;

// 标记选中的句子并刷新列表
class RoleTalkSelectRunnable implements Runnable {
    final RoleTalkActivity activity;
    final int position;

    RoleTalkSelectRunnable(RoleTalkActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        // Skips the rebuild when that row is already flagged; -1 always rebuilds and sets every
        // flag false, since no index equals -1.
        if (position != activity.flaggedPosition || position == -1) {
            activity.flaggedPosition = position;
            activity.sentenceFlags.clear();
            for (int i = 0; i < activity.sentenceGroup.getCaptions().size(); i++) {
                activity.sentenceFlags.add(position == i);
            }
            activity.sentenceAdapter.setChecked(activity.sentenceFlags);
            activity.sentenceAdapter.notifyDataSetChanged();
        }
    }
}
