package com.mirivio.android.providers.content;

/**
 * What a move of the app's folder contents achieved, step by step.
 */
class FileMigrationResult {
    boolean fileMigrationSuccess;
    boolean epubDirMigrationSuccess;
    boolean databaseMigrationSuccess;
    boolean imagesDirMigrationSuccess;
    boolean packagesDirMigrationSuccess;
}
