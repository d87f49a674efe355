/*
 * Describes a subcomponent that injects fields into a FileTransferProgressView. Its nested Builder
 * has a method that takes that view and returns the Builder, so calls can be chained.
 */
package com.mirivio.android.storage.filetransfer.progress;

import com.mirivio.android.di.SubcomponentBuilder;

import dagger.MembersInjector;

public interface FileTransferProgressViewSubcomponent extends MembersInjector<FileTransferProgressView> {
  
  interface Builder extends SubcomponentBuilder {
    
    Builder fileTransferProgressView(FileTransferProgressView progressView);
    
  }
  
}
