/*
 * Upgrade listener set on the own-product database opened by DataMigrationTask. Its onUpgrade body
 * is empty, so a version change runs no code.
 */
package com.galveren.flippedjxb.sdk.sync;

import com.lidroid.xutils.DbUtils;

class  OwnProductDbListener implements DbUtils.DbUpgradeListener {
    final DataMigrationTask migrationTask;

    OwnProductDbListener(DataMigrationTask migrationTask) {
        this.migrationTask = migrationTask;
    }

    @Override
    public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {

    }
}
