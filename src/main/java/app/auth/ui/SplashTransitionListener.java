/*
 * Drives the splash screen's MotionLayout animation and the start-up data loading that runs while
 * it plays. onTransitionCompleted chains one transition into the next by state id and finally
 * navigates away. onTransitionStarted runs on every transition start: on the first start it
 * launches the core view model's entry and token collectors, then loads the stored user's data
 * when a user id is present, and it logs the name found in the login state. The fragment's lazy
 * view-model delegates supply both view models.
 */
package app.auth.ui;

import app.formstate.UserState;

import android.util.Log;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.lifecycle.ViewModelKt;

import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel;
import com.peltebex.imyanmarmarket.auth.presentation.fragments.SplashFragment;
import com.peltebex.imyanmarmarket.core.domain.model.UserVO;
import com.peltebex.imyanmarmarket.core.presentation.viewmodels.CoreViewModel;

import corevm.AppEntryCollector;
import corevm.AppTokenCollector;

import kotlin.Lazy;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import app.flow2.NavActionKt;

import androidx.navigation.ActionOnlyNavDirections;

import androidx.navigation.fragment.NavHostFragment;

public final class SplashTransitionListener implements MotionLayout.TransitionListener {
   public final SplashFragment fragment;
   /**
    * Per-listener guard. A second listener attached to the same fragment would launch another set
    * of collectors into the same view-model scope.
    */
   private boolean collectorsLaunched;

   public SplashTransitionListener(SplashFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress) {
   }

   @Override
   public final void onTransitionCompleted(MotionLayout motionLayout, int currentId) {
      // Three of the listed states each start the next transition and run it to the end. Reaching
      // the last listed state instead navigates with a fixed action id. Each duration is set after
      // transitionToEnd: 200 ms for the first two steps and 600 ms for the third.
      if (currentId == 2131297036) {
         // Each call is guarded on the MotionLayout argument, so a null layout skips every step
         // and the chain stops.
         if (motionLayout != null) {
            motionLayout.setTransition(2131297378);
         }

         if (motionLayout != null) {
            motionLayout.transitionToEnd();
         }

         if (motionLayout != null) {
            motionLayout.setTransitionDuration(200);
         }
      } else if (currentId == 2131297037) {
         if (motionLayout != null) {
            motionLayout.setTransition(2131297379);
         }

         if (motionLayout != null) {
            motionLayout.transitionToEnd();
         }

         if (motionLayout != null) {
            motionLayout.setTransitionDuration(200);
         }
      } else if (currentId == 2131297038) {
         if (motionLayout != null) {
            motionLayout.setTransition(2131297380);
         }

         if (motionLayout != null) {
            motionLayout.transitionToEnd();
         }

         if (motionLayout != null) {
            motionLayout.setTransitionDuration(600);
         }
      } else if (currentId == 2131296745) {
         // ActionOnlyNavDirections carries no arguments, and navigateByAction gets null for its
         // last parameter.
         ActionOnlyNavDirections directions = new ActionOnlyNavDirections(2131296403);
         NavActionKt.navigateByAction(NavHostFragment.findNavController(this.fragment), directions, null);
      }

   }

   /**
    * The first start launches collectors for the app entry and token flows in viewModelScope. They
    * are cancelled only when that view model is cleared.
    */
   @Override
   public final void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {
      SplashFragment fragment = this.fragment;
      CoreViewModel coreViewModel = (CoreViewModel) fragment.coreViewModelDelegate.getValue();
      // The entry flow is fetched on every transition start but is collected only on the first.
      Flow appEntryFlow = coreViewModel.getAppEntryUseCases().getReadAppEntry().getRepository().readAppEntry();
      String userName = null;
      Lazy coreViewModelLazy = fragment.coreViewModelDelegate;
      // collectUserId is also called only within this first run.
      if (!this.collectorsLaunched) {
         this.collectorsLaunched = true;
         FlowKt.launchIn(FlowKt.onEach(appEntryFlow, new AppEntryCollector(coreViewModel, null)),
               ViewModelKt.getViewModelScope(coreViewModel));
         CoreViewModel tokenViewModel = (CoreViewModel) coreViewModelLazy.getValue();
         FlowKt.launchIn(FlowKt.onEach(tokenViewModel.getAppTokenUseCases().getReadAppTokenUseCase().getRepository().readAppToken(),
               new AppTokenCollector(tokenViewModel, null)), ViewModelKt.getViewModelScope(tokenViewModel));
         ((CoreViewModel) coreViewModelLazy.getValue()).collectUserId();
      }
      // A user id of 0 counts as no stored user, so user and profile loading are skipped. Any
      // other value is passed to both loadUser and loadOwnProfile.
      int userId = ((Number) FlowKt.asStateFlow(((CoreViewModel) coreViewModelLazy.getValue()).getUserId()).getValue()).intValue();
      Lazy accountViewModelLazy = fragment.accountViewModelDelegate;
      if (userId != 0) {
         ((AccountViewModel) accountViewModelLazy.getValue())
               .loadUser(((Number) FlowKt.asStateFlow(((CoreViewModel) coreViewModelLazy.getValue()).getUserId()).getValue()).intValue());
         ((AccountViewModel) accountViewModelLazy.getValue())
               .loadOwnProfile(((Number) FlowKt.asStateFlow(((CoreViewModel) coreViewModelLazy.getValue()).getUserId()).getValue()).intValue());
      }

      // Reads the login state's value right away, so the logged name is whatever that state holds
      // at this moment and may be null.
      UserVO user = ((UserState) FlowKt.asStateFlow(((AccountViewModel) accountViewModelLazy.getValue()).getLoginState()).getValue()).getUser();
      if (user != null) {
         userName = user.getName();
      }

      Log.d("Splash", (new StringBuilder()).append("SplashScreen: Userdata = ").append(userName).toString());
   }

   @Override
   public final void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive, float progress) {
   }
}
