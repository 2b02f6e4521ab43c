/*
 * Keeps the suspended state of an OnBoardingRepositoryImpl's getAppUpdateType call: two saved
 * repository references, the latest resume result and a state label. invokeSuspend records each
 * result and calls straight back into the owner, passing this same object as the continuation.
 */
package app.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

// Resumes OnBoardingRepositoryImpl.getUpdateType (getAppUpdateType) after it suspends.
@DebugMetadata(
   c = "com.cytatec.handoff.repository.OnBoardingRepositoryImpl",
   f = "OnBoardingRepositoryImpl.kt",
   l = {171},
   m = "getUpdateType"
)
public final class CheckUpdateContinuation extends ContinuationImpl {
   public OnBoardingRepositoryImpl savedRepository;
   public OnBoardingRepositoryImpl savedRepository2;
   public Object result;
   public int label;
   public final OnBoardingRepositoryImpl owner;

   public CheckUpdateContinuation(OnBoardingRepositoryImpl owner, Continuation<? super CheckUpdateContinuation> completion) {
      super((Continuation) completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the top bit follows the coroutine convention that marks this object as resumed
      // rather than newly created.
      this.label |= Integer.MIN_VALUE;
      return this.owner.getAppUpdateType(this);
   }
}
