package com.galveren.flippedjxb.sdk.sync;

class  OwnProductDbListener implements  com.c.a.b_2.b_3 {
    final DataMigrationTask migrationTask;

    OwnProductDbListener(DataMigrationTask migrationTask) {
        this.migrationTask = migrationTask;
    }

    /**
     * Version changes of the old database are ignored, and its tables are read as they stand.
     */
    @Override
    public void onUpgrade(com.c.a.b_2 db, int oldVersion, int newVersion) {

    }
}
